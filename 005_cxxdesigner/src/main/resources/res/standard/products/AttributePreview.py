# The preview of an attribute in its edition dialog: its declaration as a member.
import cxxgen

OUTPUT = ["%s%s %s;" % ("static " if ELT.isIsClass() else "", cxxgen.cxx_type(GEN, ELT), GEN.name(ELT))]
