# The preview of an operation in its edition dialog: its declaration, then its definition.
import cxxgen

OUTPUT = [cxxgen.operation_declaration(GEN, ELT, False) + "\n\n" + cxxgen.operation_definition(GEN, ELT)]
