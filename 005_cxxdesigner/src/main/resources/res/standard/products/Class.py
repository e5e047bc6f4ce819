# The header and the body of a C++ class (CxxClass): its attributes, association ends and operations,
# the bodies of its operations being their Cxx.Code notes, kept in modifiable zones.
import cxxgen

OUTPUT = [cxxgen.header(GEN, ELT, FILES[0], cxxgen.class_declaration(GEN, ELT, False)), cxxgen.class_body(GEN, ELT, FILES[0])]
