# The header of a C++ interface (CxxInterface): an abstract class of pure virtual operations; its body
# only includes the header.
import os
import cxxgen

def declaration(gen, elt):
    name = gen.name(elt)
    supers = ["public " + gen.name(g.getSuperType()) for g in elt.getParent() if g.getSuperType() is not None]
    out = "class %s%s\n{\npublic:\n" % (name, (" : " + ", ".join(supers)) if supers else "")
    for op in elt.getOwnedOperation():
        out += "    virtual %s %s(%s) = 0;\n" % (cxxgen.cxx_type(gen, op.getReturn()), gen.name(op), cxxgen.params(gen, op))
    out += "    virtual ~%s() {}\n" % name
    return out + "};\n"

OUTPUT = [cxxgen.header(GEN, ELT, FILES[0], declaration(GEN, ELT)),
          GEN.getCopyright() + '#include "%s%s"\n' % (GEN.include(ELT), os.path.splitext(FILES[0])[1])]
