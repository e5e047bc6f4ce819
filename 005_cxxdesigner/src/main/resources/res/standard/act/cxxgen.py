# C++ writing helpers of the standard variant's generation scripts (products).
# A product gets ELT (the element), FILES (the paths it writes), TARGET and GEN (GenUtils),
# and leaves the text of each file, in the order of FILES, in OUTPUT.
import os

def zone(note_type, elt, content):
    # A modifiable zone: its lines are read back into the element's note when the file is edited.
    uid = elt.getUuid()
    return "//begin of modifiable zone(%s) %s\n%s%s//end of modifiable zone(%s) %s\n" % (
        note_type, uid, content, "\n" if content else "", note_type, uid)

def cxx_type(gen, elt):
    # The C++ type of an attribute, association end or parameter (void for no return parameter).
    if elt is None:
        return "void"
    sb = gen.getSignatureBuilder()
    if sb is not None:
        return sb.makeHxxSignature(elt)
    t = elt.getTarget() if hasattr(elt, "getTarget") else elt.getType()
    return gen.name(t) if t is not None else "void"

def imports(gen, elt):
    sb = gen.getSignatureBuilder()
    res = []
    if sb is not None:
        for i in sb.makeImports(elt):
            if i:
                res.append(i)
    return res

def owners(elt):
    # The C++ packages that hold the element, outermost first: its namespaces.
    res = []
    o = elt.getCompositionOwner()
    while o is not None:
        if o.isStereotyped("CxxDesigner", "CxxPackage") and not o.isTagged("CxxDesigner", "Cxx.Package.NoNamespace"):
            res.insert(0, o)
        o = o.getCompositionOwner()
    return res

def visibility(feature):
    v = feature.getVisibility()
    if v is None:
        return "public"
    v = str(v)
    if v == "PRIVATE":
        return "private"
    if v == "PROTECTED":
        return "protected"
    return "public"

def params(gen, op):
    return ", ".join(["%s %s" % (cxx_type(gen, p), gen.name(p)) for p in op.getIO()])

def is_cxx_class(t):
    return t is not None and (t.isStereotyped("CxxDesigner", "CxxClass") or t.isStereotyped("CxxDesigner", "CxxInterface")
        or t.isStereotyped("CxxDesigner", "CxxEnumeration") or t.isStereotyped("CxxDesigner", "CxxDataType"))

def header(gen, elt, header_file, body):
    # The header: guard, includes, namespaces, then body (the declaration of the element).
    ext = os.path.splitext(header_file)[1]
    guard = "__" + gen.include(elt).replace("/", "_").upper() + ext.replace(".", "_").upper() + "_INCLUDED__"
    incs = []
    used = []
    for a in elt.getOwnedAttribute():
        used.append(a.getType())
        incs += ["#include %s" % i for i in imports(gen, a)]
    for e in elt.getOwnedEnd():
        if e.getTarget() is not None:
            used.append(e.getTarget())
            incs += ["#include %s" % i for i in imports(gen, e)]
    for op in elt.getOwnedOperation():
        for p in list(op.getIO()) + ([op.getReturn()] if op.getReturn() is not None else []):
            used.append(p.getType())
            incs += ["#include %s" % i for i in imports(gen, p)]
    for g in elt.getParent():
        used.append(g.getSuperType())
    for t in used:
        if is_cxx_class(t) and t != elt:
            incs.append('#include "%s%s"' % (gen.include(t), ext))
    seen = []
    for i in incs:
        if i not in seen:
            seen.append(i)
    out = gen.getCopyright()
    out += "#ifndef %s\n#define %s\n\n" % (guard, guard)
    if seen:
        out += "\n".join(seen) + "\n\n"
    top = gen.note(elt, "Cxx.Header.Top")
    if top:
        out += top + "\n\n"
    spaces = owners(elt)
    for p in spaces:
        out += "namespace %s {\n" % gen.name(p)
    if spaces:
        out += "\n"
    out += body
    if spaces:
        out += "\n"
    for p in reversed(spaces):
        out += "} // namespace %s\n" % gen.name(p)
    bottom = gen.note(elt, "Cxx.Header.Bottom")
    if bottom:
        out += "\n" + bottom + "\n"
    out += "\n#endif // %s\n" % guard
    return out

def class_declaration(gen, elt, abstract):
    name = gen.name(elt)
    supers = ["public " + gen.name(g.getSuperType()) for g in elt.getParent() if g.getSuperType() is not None]
    out = "class %s%s\n{\n" % (name, (" : " + ", ".join(supers)) if supers else "")
    for section in ["public", "protected", "private"]:
        members = []
        for op in elt.getOwnedOperation():
            if visibility(op) == section:
                members.append("    " + operation_declaration(gen, op, abstract))
        for a in elt.getOwnedAttribute():
            if visibility(a) == section:
                members.append("    %s%s %s;" % ("static " if a.isIsClass() else "", cxx_type(gen, a), gen.name(a)))
        for e in elt.getOwnedEnd():
            if e.getTarget() is not None and visibility(e) == section:
                members.append("    %s %s;" % (cxx_type(gen, e), gen.name(e)))
        member_note = gen.note(elt, "Cxx.Class.Member." + section.capitalize())
        if member_note:
            members.append("    " + member_note)
        if members:
            out += section + ":\n" + "\n".join(members) + "\n"
    if abstract:
        out += "public:\n    virtual ~%s() {}\n" % name
    return out + "};\n"

def operation_declaration(gen, op, abstract):
    prefix = "static " if op.isIsClass() else "virtual " if abstract else ""
    return "%s%s %s(%s)%s;" % (prefix, cxx_type(gen, op.getReturn()), gen.name(op), params(gen, op), " = 0" if abstract else "")

def operation_definition(gen, op):
    return "%s %s::%s(%s)\n{\n%s}\n" % (cxx_type(gen, op.getReturn()), gen.name(op.getCompositionOwner()), gen.name(op), params(gen, op),
        zone("Cxx.Code", op, gen.note(op, "Cxx.Code")))

def class_body(gen, elt, header_file):
    name = gen.name(elt)
    ext = os.path.splitext(header_file)[1]
    out = gen.getCopyright() + '#include "%s%s"\n\n' % (gen.include(elt), ext)
    top = gen.note(elt, "Cxx.Body.Top")
    if top:
        out += top + "\n\n"
    spaces = owners(elt)
    for p in spaces:
        out += "namespace %s {\n" % gen.name(p)
    if spaces:
        out += "\n"
    for op in elt.getOwnedOperation():
        out += operation_definition(gen, op) + "\n"
    for p in reversed(spaces):
        out += "} // namespace %s\n" % gen.name(p)
    bottom = gen.note(elt, "Cxx.Body.Bottom")
    if bottom:
        out += "\n" + bottom + "\n"
    return out
