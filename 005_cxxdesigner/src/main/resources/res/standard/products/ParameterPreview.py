# The preview of a parameter in its edition dialog: its declaration.
import cxxgen

OUTPUT = ["%s %s" % (cxxgen.cxx_type(GEN, ELT), GEN.name(ELT)) if ELT.getReturned() is None else cxxgen.cxx_type(GEN, ELT)]
