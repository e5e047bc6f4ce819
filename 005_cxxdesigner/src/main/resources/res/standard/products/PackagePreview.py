# The preview of a package in its edition dialog: its namespace and the C++ elements declared in it.
import cxxgen

def preview(gen, elt):
    names = [gen.name(c) for c in elt.getOwnedElement() if cxxgen.is_cxx_class(c)]
    return "namespace %s {\n%s}\n" % (gen.name(elt), "".join(["    class %s;\n" % n for n in names]))

OUTPUT = [preview(GEN, ELT)]
