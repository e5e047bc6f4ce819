# The header of a C++ data type (CxxDataType): a struct of its public attributes.
import cxxgen

def declaration(gen, elt):
    fields = ["    %s %s;" % (cxxgen.cxx_type(gen, a), gen.name(a)) for a in elt.getOwnedAttribute()]
    return "struct %s\n{\n%s\n};\n" % (gen.name(elt), "\n".join(fields))

OUTPUT = [cxxgen.header(GEN, ELT, FILES[0], declaration(GEN, ELT))]
