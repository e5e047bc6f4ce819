# The header of a C++ enumeration (CxxEnumeration): its literals.
import cxxgen

def declaration(gen, elt):
    return "enum %s\n{\n%s\n};\n" % (gen.name(elt), ",\n".join(["    " + gen.name(v) for v in elt.getValue()]))

OUTPUT = [cxxgen.header(GEN, ELT, FILES[0], declaration(GEN, ELT))]
