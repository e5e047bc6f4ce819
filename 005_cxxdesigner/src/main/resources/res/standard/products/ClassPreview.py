# The preview of a class in its edition dialog: its declaration.
import cxxgen

OUTPUT = [cxxgen.class_declaration(GEN, ELT, False)]
