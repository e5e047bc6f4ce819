# The preview of an association end in its edition dialog: its declaration as a member.
import cxxgen

OUTPUT = ["%s %s;" % (cxxgen.cxx_type(GEN, ELT), GEN.name(ELT))]
