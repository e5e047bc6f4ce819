# The header and the body of a C++ class (CxxClass): its attributes, association ends and operations,
# the bodies of its operations being their Cxx.Code notes, kept in modifiable zones.
import os
import cxxgen

def declaration(gen, elt, abstract):
    name = gen.name(elt)
    supers = ["public " + gen.name(g.getSuperType()) for g in elt.getParent() if g.getSuperType() is not None]
    out = "class %s%s\n{\n" % (name, (" : " + ", ".join(supers)) if supers else "")
    for section in ["public", "protected", "private"]:
        members = []
        for op in elt.getOwnedOperation():
            if cxxgen.visibility(op) == section:
                prefix = "static " if op.isIsClass() else "virtual " if abstract else ""
                suffix = " = 0" if abstract else ""
                members.append("    %s%s %s(%s)%s;" % (prefix, cxxgen.cxx_type(gen, op.getReturn()), gen.name(op), cxxgen.params(gen, op), suffix))
        for a in elt.getOwnedAttribute():
            if cxxgen.visibility(a) == section:
                members.append("    %s%s %s;" % ("static " if a.isIsClass() else "", cxxgen.cxx_type(gen, a), gen.name(a)))
        for e in elt.getOwnedEnd():
            if e.getTarget() is not None and cxxgen.visibility(e) == section:
                members.append("    %s %s;" % (cxxgen.cxx_type(gen, e), gen.name(e)))
        member_note = gen.note(elt, "Cxx.Class.Member." + section.capitalize())
        if member_note:
            members.append("    " + member_note)
        if members:
            out += section + ":\n" + "\n".join(members) + "\n"
    if abstract:
        out += "public:\n    virtual ~%s() {}\n" % name
    return out + "};\n"

def body(gen, elt, header_file):
    name = gen.name(elt)
    ext = os.path.splitext(header_file)[1]
    out = gen.getCopyright() + '#include "%s%s"\n\n' % (gen.include(elt), ext)
    top = gen.note(elt, "Cxx.Body.Top")
    if top:
        out += top + "\n\n"
    spaces = cxxgen.owners(elt)
    for p in spaces:
        out += "namespace %s {\n" % gen.name(p)
    if spaces:
        out += "\n"
    for op in elt.getOwnedOperation():
        out += "%s %s::%s(%s)\n{\n" % (cxxgen.cxx_type(gen, op.getReturn()), name, gen.name(op), cxxgen.params(gen, op))
        out += cxxgen.zone("Cxx.Code", op, gen.note(op, "Cxx.Code"))
        out += "}\n\n"
    for p in reversed(spaces):
        out += "} // namespace %s\n" % gen.name(p)
    bottom = gen.note(elt, "Cxx.Body.Bottom")
    if bottom:
        out += "\n" + bottom + "\n"
    return out

OUTPUT = [cxxgen.header(GEN, ELT, FILES[0], declaration(GEN, ELT, False)), body(GEN, ELT, FILES[0])]
