# The preview of an interface in its edition dialog: its declaration, pure virtual operations.
import cxxgen

OUTPUT = [cxxgen.class_declaration(GEN, ELT, True)]
