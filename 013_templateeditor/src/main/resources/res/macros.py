# Macros of the document templates: Jython functions that the guards and scripts of a template can call.
# A template whose resource "Macros" is set ships that file instead.
