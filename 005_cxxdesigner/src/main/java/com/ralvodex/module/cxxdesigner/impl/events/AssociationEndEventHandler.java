/*
 * Keeps C++ accessor operations in step with a UML association end: on creation it builds them, on
 * update it creates, rewrites or deletes them, and on deletion it removes them. Each accessor is
 * linked back to the end by a stereotyped pattern dependency tagged with a pattern name and a role
 * such as get or set, and later lookups go through that link rather than by operation name.
 * Whether one container getter or a simple getter/setter pair is used depends on a trial run of
 * the type-guessing decorations inside a transaction that is rolled back. The module parameter
 * GenerateAccessors gates creation and deletion, while existing simple accessors are still
 * refreshed when it is off.
 */
package com.ralvodex.module.cxxdesigner.impl.events;

import com.ralvodex.module.cxxdesigner.engine.internal.CxxUtils;
import com.ralvodex.module.cxxdesigner.engine.type.guessing.GuessingApplicator;
import com.ralvodex.module.cxxdesigner.engine.type.guessing.model.GuessingModelUnmarshaller;
import com.ralvodex.module.cxxdesigner.engine.type.library.TypeTranslator;
import com.ralvodex.module.cxxdesigner.engine.type.library.model.LibraryModelUnmarshaller;
import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.CxxResourceManager;

import java.io.File;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.KindOfAccess;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;

/**
 * Event handler bound to one association end; its three handle methods work on accessors of that
 * end and return false when they skip the end or log an error.
 */
class AssociationEndEventHandler implements IEventHandler {

    /**
     * The end whose accessors are managed; set once in the constructor and never replaced.
     */
    private AssociationEnd theAssociationEnd;

    AssociationEndEventHandler(AssociationEnd theAssociationEnd) {
        this.theAssociationEnd = theAssociationEnd;
    }

    @Override
    public boolean handleCreate(IModelingSession session, IModule module) {
        boolean ret = false;
        // Only ends owned by a C++ element get accessors; here the owner, not the end itself, is
        // tested.
        boolean isCxx = CxxUtils.getInstance().isCxxElement(this.theAssociationEnd.getOwner());

        if (isCxx) {
            try {
                boolean manageAccessors;
                try {
                    // Any failure while reading the parameter counts as false, and
                    // Boolean.parseBoolean also gives false for null or for any text other than
                    // "true" ignoring case, so a missing GenerateAccessors setting disables
                    // accessor creation.
                    manageAccessors = Boolean.parseBoolean(module.getModuleContext().getConfiguration().getParameterValue("GenerateAccessors"));
                }catch (Exception e) {
                    manageAccessors = false;
                }
                if (manageAccessors){
                    // Ends carrying the CLI property stereotype are left alone: no accessors are
                    // made for them.
                    if (!this.theAssociationEnd.isStereotyped("CxxDesigner", "Cxx.CLI.AssociationEndProperty")) {
                        // A container end gets a single container getter; a plain end gets a
                        // getter and/or setter chosen by its changeability.
                        if (this.hasContainer(session)){
                            ret = this.createContainerAccessors(session);
                        } else {
                            ret = this.createSimpleAccessors(session);
                        }
                    }
                }
            }
            catch (ExtensionNotFoundException e) {
                // Both failures are logged and reported as false rather than passed to the caller;
                // an InvalidParameterException carries the reason built by createSimpleAccessors,
                // updateContainerAccessors or getType.
                CxxDesignerModule.getInstance().getModuleContext().getLogService().error(CxxMessages.getString("Error.StereotypeNotFound"));
                ret = false;
            }
            catch (InvalidParameterException e) {
                CxxDesignerModule.getInstance().getModuleContext().getLogService().error(e);	
                ret = false;
            }
        }
        return ret;
    }

    private boolean createSimpleAccessors(IModelingSession session) throws ExtensionNotFoundException, InvalidParameterException {		
        // A custom type expression cannot be mapped onto a generated parameter type, so the end is
        // rejected before any operation is created.
        if (this.theAssociationEnd.isTagged("CxxDesigner", "Cxx.TypeExpr")) {
            String msg = this.theAssociationEnd.getMClass().getName()
                    + " " 
                    + this.theAssociationEnd.getName() 
                    + " has complex type defined in "
                    + "Cxx.TypeExpr"
                    + ", not able to create accessors automatically";

            throw new InvalidParameterException(msg);
        }
        // create or update the simple accessors for the given ownedEnd
        GeneralClass type = this.getType();

        // the name context for the accessor operation
        String associationEndName = CxxUtils.getInstance().makeCxxName(this.theAssociationEnd);

        boolean hasGetter;
        boolean hasSetter;

        // Maps the access kind to accessors: READ gives only a getter, WRITE only a setter,
        // READWRITE both, and any other kind (ACCESNONE) neither, although the method still
        // returns true.
        switch (this.theAssociationEnd.getChangeable()){
        case READ: 
            hasGetter = true;
            hasSetter = false;
            break;
        case WRITE:
            hasGetter = false;
            hasSetter = true;
            break;
        case READWRITE:
            hasGetter = true;
            hasSetter = true;
            break;
        default:
            hasGetter = false;
            hasSetter = false;
            break;
        }

        // create or update simple pair of accessors for the given type
        if (hasGetter) {
            this.createSimpleGetter(session, type, associationEndName);
        }
        if (hasSetter) {
            this.createSimpleSetter(session, type, associationEndName);
        }
        return true;
    }

    private boolean updateSimpleGetter(IModelingSession session, Operation op, GeneralClass type, String associationEndName) throws ExtensionNotFoundException{
        // The name is rebuilt on every call, so renaming the end renames its getter; e.g. an end
        // whose C++ name is items yields getItems.
        op.setName("get" + this.getCapitalizedName(associationEndName));
        // Re-owning on every update keeps the getter inside the classifier that currently owns the
        // end.
        op.setOwner(this.theAssociationEnd.getOwner());

        // clear parameters
        for (Parameter ioParam: new ArrayList<Parameter>(op.getIO())){
            // A getter takes no arguments, so all input parameters are removed; the loop walks a
            // copy so deleting does not change the list being iterated.
            ioParam.delete();
        }
        Parameter p = op.getReturn();
        // The link back to the end is made when the return parameter has to be created, which is
        // the case for an operation fresh from createSimpleGetter.
        if (p == null){
            p = session.getModel().createParameter();
            op.setReturn(p);
            makePatternDependency(session, op, this.theAssociationEnd, "CxxSimpleProperty", "get");
        }
        // set modifiers
        p.setMultiplicityMin(this.theAssociationEnd.getMultiplicityMin());
        // Multiplicity and the Pointer, Bind and Specifier tag values are copied from the end so
        // the returned value has the same C++ shape as the member.
        p.setMultiplicityMax(this.theAssociationEnd.getMultiplicityMax());
        p.putTagValues("CxxDesigner", "Cxx.Pointer", this.theAssociationEnd.getTagValues( "CxxDesigner", "Cxx.Pointer"));
        p.putTagValues("CxxDesigner", "Cxx.Bind", this.theAssociationEnd.getTagValues("CxxDesigner", "Cxx.Bind"));
        p.putTagValues("CxxDesigner", "Cxx.Specifier", this.theAssociationEnd.getTagValues( "CxxDesigner", "Cxx.Specifier"));
        // NoAuto is mirrored as present or absent through setTag, so clearing it on the end also
        // clears it on the parameter.
        this.setTag(p, "CxxDesigner", "Cxx.Decoration.NoAuto", this.theAssociationEnd.isTagged("CxxDesigner", "Cxx.Decoration.NoAuto"));
        // set type
        p.setType(type);
        // return non elementary classes and interfaces by reference unless a pointer is set
        if (type != null && 
                (((type instanceof org.modelio.metamodel.uml.statik.Class) && !((org.modelio.metamodel.uml.statik.Class)type).isIsElementary()) || (type instanceof Interface))
                && !this.theAssociationEnd.isTagged("CxxDesigner", "Cxx.Pointer")){
            // E.g. an end targeting a non-elementary class, or an interface, with no Cxx.Pointer
            // tag gets Container.Pointer "&", so the getter returns a reference rather than a
            // copy; elementary classes and pointer-tagged ends do not get it.
            List<String> values = new ArrayList<String>();
            values.add("&");
            p.putTagValues("CxxDesigner", "Cxx.Container.Pointer", values);
        }

        String noteContent = "return " + associationEndName + ";";
        // Body and default notes are rewritten only while the body has not been edited; e.g. after
        // renaming items to orders an untouched body return items; becomes return orders;, while a
        // hand-written body stays.
        if (this.mustRecreateNoteForAccessors(op)){
            op.putNoteContent("CxxDesigner", "Cxx.Code" , noteContent);
            op.putNoteContent("CxxDesigner", "Cxx.DefaultImplementation" , noteContent);	
        }

        List<String> specifierValues = new ArrayList<String>();
        specifierValues.add("const");
        // The getter is marked const and given the inline disposition on each update.
        op.putTagValues("CxxDesigner", "Cxx.Specifier", specifierValues);
        List<String> inlineValues = new ArrayList<String>();
        inlineValues.add("inline");
        op.putTagValues("CxxDesigner", "Cxx.Operation.Disposition", inlineValues);
        // A class-level end makes the getter class-level too.
        if (this.theAssociationEnd.isIsClass()){
            op.setIsClass(true);
        }
        return true;
    }
    private boolean updateSimpleSetter(IModelingSession session, Operation op, GeneralClass type, String associationEndName) throws ExtensionNotFoundException{
        // Same naming rule as the getter: e.g. items gives setItems.
        op.setName("set" + this.getCapitalizedName(associationEndName));
        op.setOwner(this.theAssociationEnd.getOwner());

        // clear parameters

        Parameter returnParameter = op.getReturn();
        if (returnParameter != null){
            // A setter returns nothing, so any return parameter left on the operation is deleted.
            returnParameter.delete();
        }
        EList<Parameter> io= op.getIO();
        Parameter p;
        // Exactly one input parameter is kept: with three, the first is reused and the loop
        // deletes indices 2 then 1, walking from the end so index 0 is never touched.
        if (io.size() > 1){
            p = io.get(0);
            for (int i = io.size()-1; i > 0; i--){
                io.get(i).delete();
            }
        } else if (io.size() == 1){
            p = io.get(0);
        } else {
            // No parameter yet means a new setter, so the parameter is created and the pattern
            // dependency to the end is added at this point.
            p = session.getModel().createParameter();
            io.add(p);
            makePatternDependency(session, op, this.theAssociationEnd, "CxxSimpleProperty", "set");
        }

		// The name is fixed because the generated body assigns from value.
		p.setName("value");

		// set modifiers
		p.setType(type);
		// Specifier is copied only alongside a type; getType either returns a GeneralClass or
		// throws, so the callers in this class always pass one.
		if (type != null){
			p.putTagValues("CxxDesigner", "Cxx.Specifier", this.theAssociationEnd.getTagValues(
					"CxxDesigner", "Cxx.Specifier"));
		}
		p.setMultiplicityMin(this.theAssociationEnd.getMultiplicityMin());
		p.setMultiplicityMax(this.theAssociationEnd.getMultiplicityMax());
		p.putTagValues("CxxDesigner", "Cxx.Pointer", this.theAssociationEnd.getTagValues(
				"CxxDesigner", "Cxx.Pointer"));
		p.putTagValues("CxxDesigner", "Cxx.Bind", this.theAssociationEnd.getTagValues(
				"CxxDesigner", "Cxx.Bind"));
		this.setTag(p, "CxxDesigner", "Cxx.Decoration.NoAuto", this.theAssociationEnd.isTagged("CxxDesigner", "Cxx.Decoration.NoAuto"));

		// Default setter body: for an end named items it is items = value;.
		String noteContent = associationEndName + " = value;";
		// Same protection for hand-edited bodies as in the getter.
		if (this.mustRecreateNoteForAccessors(op)){
			op.putNoteContent("CxxDesigner", "Cxx.Code" , noteContent);
			op.putNoteContent("CxxDesigner", "Cxx.DefaultImplementation" , noteContent);	
		}
		List<String> inlineValues = new ArrayList<String>();
        inlineValues.add("inline");
        // Unlike the getter, the setter gets no const specifier, only the inline disposition.
        op.putTagValues("CxxDesigner", "Cxx.Operation.Disposition", inlineValues);
        if (this.theAssociationEnd.isIsClass()){
            op.setIsClass(true);
        }
        return true;
    }

    /**
     * Builds or refreshes the single getter used for container ends; no container setter is made,
     * so WRITE and READWRITE container ends also get only this getter.
     */
    private boolean updateContainerAccessors(IModelingSession session, Operation op) throws ExtensionNotFoundException, InvalidParameterException {
        // create or update the container accessors for the given ownedEnd
        if (this.theAssociationEnd.isTagged("CxxDesigner", "Cxx.TypeExpr")) {
            String msg = this.theAssociationEnd.getMClass().getName()
                    + " " 
                    + this.theAssociationEnd.getName() 
                    + " has complex type defined in "
                    + "Cxx.TypeExpr"
                    + ", not able to create accessors automatically";

            throw new InvalidParameterException(msg);
        }

        GeneralClass type = this.getType();

        // the name context for the accessor operation
        String associationEndName = CxxUtils.getInstance().makeCxxName(this.theAssociationEnd);
        // An end whose Cxx.Container value is array is refused with its own message; the type
        // check runs first, so a non-GeneralClass target is reported before this.
        if ("array".equals(this.theAssociationEnd.getTagValue("CxxDesigner","Cxx.Container"))){
            String msg = this.theAssociationEnd.getMClass().getName()
                    + " " 
                    + this.theAssociationEnd.getName() 
                    + " has array type" 
                    + ", not able to generate accessors automatically";

            throw new InvalidParameterException(msg);
        }
        // Create or update the container getter
        if (this.theAssociationEnd.getChangeable() != KindOfAccess.ACCESNONE){
            // Reached only for ends with some access; for ACCESNONE the whole block is skipped and
            // the method still returns true. Naming follows the simple getter, e.g. items gives
            // getItems.
            op.setName("get" + this.getCapitalizedName(associationEndName));
            op.setOwner(this.theAssociationEnd.getOwner());

            // clear parameters
            for (Parameter ioParam: new ArrayList<Parameter>(op.getIO())){
                ioParam.delete();
            }
			Parameter p = op.getReturn();
			// As for the simple getter, the link is added only when a return parameter has to be
			// created, tagged CxxContainerAccess/get so handleUpdate and handleDelete can find it.
			if (p == null){
				p = session.getModel().createParameter();
				op.setReturn(p);
				makePatternDependency(session, op, this.theAssociationEnd, "CxxContainerAccess", "get");
			}

			// set type
			p.setType(type);
			// set modifiers
			List<String> attSpecifiers = this.theAssociationEnd.getTagValues("CxxDesigner", "Cxx.Specifier");
			if (type != null){
				p.putTagValues("CxxDesigner", "Cxx.Specifier",attSpecifiers);
			}
			p.putTagValues("CxxDesigner", "Cxx.Pointer",this.theAssociationEnd.getTagValues("CxxDesigner", "Cxx.Pointer"));
			p.putTagValues("CxxDesigner", "Cxx.Bind",this.theAssociationEnd.getTagValues("CxxDesigner", "Cxx.Bind"));
			// Copying the Container tag makes the return parameter render as the end's container
			// type rather than the bare target class.
			p.putTagValues("CxxDesigner", "Cxx.Container",this.theAssociationEnd.getTagValues("CxxDesigner", "Cxx.Container"));
			p.putTagValues("CxxDesigner", "Cxx.Pointer", this.theAssociationEnd.getTagValues("CxxDesigner", "Cxx.Pointer"));
			this.setTag(p, "CxxDesigner", "Cxx.Decoration.NoAuto", this.theAssociationEnd.isTagged("CxxDesigner", "Cxx.Decoration.NoAuto"));

			// If the end's specifiers include const, const is ensured on the parameter;
			// addTagParameter does not duplicate a value already copied above.
			if (attSpecifiers != null && attSpecifiers.contains("const")){
				this.addTagParameter(p, "CxxDesigner", "Cxx.Specifier", "const");
			}
			// A container is returned by reference by default, but a Container.Pointer value
			// already on a reused parameter is kept.
			if (!p.isTagged("CxxDesigner", "Cxx.Container.Pointer")){
				List<String> values = new ArrayList<String>();
				values.add("&");
				p.putTagValues("CxxDesigner", "Cxx.Container.Pointer", values);
			}

			// READ ends yield a const container and a const operation. Other access kinds
			// (ACCESNONE never reaches here) return a modifiable container reference.
			if (this.theAssociationEnd.getChangeable() == KindOfAccess.READ){				
				this.addTagParameter(p, "CxxDesigner", "Cxx.Container.Specifier", "const");
				this.addTagParameter(op, "CxxDesigner", "Cxx.Specifier", "const");
			}

			// set default implementation
			String noteContent = "return " + associationEndName + ";";
			// Unlike the simple accessors, both notes are overwritten on every call without
			// checking for a hand-edited body.
			op.putNoteContent("CxxDesigner", "Cxx.Code" , noteContent);
			op.putNoteContent("CxxDesigner", "Cxx.DefaultImplementation" , noteContent);

			List<String> inlineValues = new ArrayList<String>();
			inlineValues.add("inline");
			op.putTagValues("CxxDesigner", "Cxx.Operation.Disposition", inlineValues);

			// A class-level end makes the container getter class-level too.
			if (this.theAssociationEnd.isIsClass()){
				op.setIsClass(true);
			}
		}
		return true;
	}

	/**
	 * Merges one value into a tag's list instead of replacing it: e.g. ["static"] plus const gives
	 * ["static", "const"], and a second call with const leaves the list unchanged. A null list
	 * from getTagValues starts an empty one.
	 */
	private void addTagParameter(ModelElement theElement, String moduleName, String tagType, String value) throws ExtensionNotFoundException{
		List<String> specifiers = theElement.getTagValues(moduleName, tagType);
		if (specifiers == null){
			specifiers = new ArrayList<String>();
		}
		if (!specifiers.contains(value)){
			specifiers.add(value);
		}
		theElement.putTagValues(moduleName, tagType, specifiers);
	}

    /**
     * Answers whether the end is, or would become, a container end, leaving no change in the
     * model.
     */
    private boolean hasContainer(IModelingSession session) {
        
        // The container type is guessed in a temporary transaction to know which accessors to generate
        try (ITransaction t = session.createTransaction("Temporary transaction");) {
            
            // must decorate the association end to ensure it has a cxx container
            if (!theAssociationEnd.isTagged("CxxDesigner", "Cxx.Decoration.NoAuto")) {
                // Unless NoAuto is set, the standard guessing rules and the STL type library are
                // loaded from the standard type directory and applied to the end, which may add a
                // Cxx.Container tag. Both files are read again on every call.
                File guessingPath = new File(CxxResourceManager.getTypeDirectory(CxxResourceManager.getStandardDirectory()), "type.guessing.xml");
                GuessingModelUnmarshaller guessingUnmarshaller = new GuessingModelUnmarshaller();
                GuessingApplicator guessingApplicator = new GuessingApplicator(guessingUnmarshaller.loadGuessing(guessingPath));
                
                File typePath = new File(CxxResourceManager.getTypeDirectory(CxxResourceManager.getStandardDirectory()), "Cxx2STL.types.xml");
                LibraryModelUnmarshaller unmarshaller = new LibraryModelUnmarshaller();
                TypeTranslator typeTranslator = unmarshaller.loadTypes(typePath);
                
                guessingApplicator.applyDecorations(theAssociationEnd, typeTranslator);
            }

            // Now Cxx.Container shall be set if possible
            boolean isTagged = theAssociationEnd.isTagged("CxxDesigner", "Cxx.Container");
            
            // Rollback the temporary transaction after testing the tag
            t.rollback();
            
            // The answer was read before the rollback, so it survives while every decoration
            // applied above is undone; with NoAuto set it reflects only tags already on the end.
            // The try-with-resources block closes the transaction afterwards.
            return isTagged;
            
        } catch (ExtensionNotFoundException e) {
            // A missing tag type is logged and treated as no container, so simple accessors are
            // chosen.
            CxxDesignerModule.getInstance().getModuleContext().getLogService().error(CxxMessages.getString("Error.TagTypeNotFound"));
            return false;
        }
    }

    private void makePatternDependency(IModelingSession session, ModelElement source, ModelElement destination, String patternName, String patternElem) throws ExtensionNotFoundException {
        // The dependency runs from the accessor (source) to the end (destination) and carries two
        // values, e.g. ["CxxSimpleProperty", "get"]; getPatternDependentElement later finds the
        // accessor through it.
        Dependency theDependency = session.getModel().createDependency(source, destination, "CxxDesigner", "Cxx.PatternDependency");
        List<String> values =  new ArrayList<String>();
        values.add(patternName);
        values.add(patternElem);
        theDependency.putTagValues("CxxDesigner", "Cxx.Pattern" , values);
    }
    private Operation getPatternDependentElement(ModelElement target, String patternName, String patternElem) {
        // Walks dependencies whose target is the given element and returns the first matching
        // source that is an Operation, or null. Both values are matched with contains, so their
        // order in the tag is not checked.
        for (Dependency theDependency : target.getImpactedDependency()){
            if (theDependency.isStereotyped("CxxDesigner", "Cxx.PatternDependency")){
                List<String> values = theDependency.getTagValues("CxxDesigner", "Cxx.Pattern");
                if (values != null && values.contains(patternName) && values.contains(patternElem)){
                    ModelElement source = theDependency.getImpacted();
                    // A source that is not an Operation is skipped and the search goes on.
                    if (source instanceof Operation){
                        return (Operation)source;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean handleUpdate(IModelingSession session, IModule module) {
        boolean manageAccessors;
        try {
            // Same parsing rule as in handleCreate: any failure means false.
            manageAccessors = Boolean.parseBoolean(module.getModuleContext().getConfiguration().getParameterValue("GenerateAccessors"));
        }catch (Exception e) {
            manageAccessors = false;
        }

        boolean ret = false;
        // Handle update only for associations whose owner is a Cxx element
        boolean isCxx = CxxUtils.getInstance().isCxxElement(this.theAssociationEnd.getOwner());
        if (isCxx){
            String associationEndName = CxxUtils.getInstance().makeCxxName(this.theAssociationEnd);
            boolean hasGetter;
            boolean hasSetter;

            // Evaluated for every C++ end, then forced to false for CLI property ends just below.
            boolean hasContainer = this.hasContainer(session);

            // CLI property ends are treated as wanting no accessors, so with GenerateAccessors on
            // every linked accessor is deleted below.
            if (this.theAssociationEnd.isStereotyped("CxxDesigner", "Cxx.CLI.AssociationEndProperty")){
                hasGetter = false;
                hasSetter = false;
                hasContainer = false;
            } else {
                switch (this.theAssociationEnd.getChangeable()){
                case READ: 
                    hasGetter = true;
                    hasSetter = false;
                    break;
                case WRITE:
                    hasGetter = false;
                    hasSetter = true;
                    break;
                case READWRITE:
                    hasGetter = true;
                    hasSetter = true;
                    break;
                default:
                    hasGetter = false;
                    hasSetter = false;
                    break;
                }
            }
            try {
                // Update the simple getter if it exists with the right name and the right type
                Operation simpleGetter = getPatternDependentElement(this.theAssociationEnd, "CxxSimpleProperty", "get");
                // An existing simple getter is deleted, with GenerateAccessors on, when the end no
                // longer reads or has become a container end; otherwise it is rewritten, which
                // also happens whenever GenerateAccessors is off. E.g. a READWRITE end switched to
                // READ keeps its getter and, below, loses its setter.
                if (simpleGetter != null){
                    if (!hasGetter && manageAccessors){
                        simpleGetter.delete();
                        ret = true;
                    } else if (hasContainer && manageAccessors){
                        // Container ends do not use simple getter/setter : remove them
                        simpleGetter.delete();
                        ret = true;
                    } else {
                        // update the simple getter
                        ret = this.updateSimpleGetter(session, simpleGetter, this.getType(), associationEndName);
                    }
                } else if (manageAccessors && !hasContainer && hasGetter){

                    // A missing getter is created only when accessors are managed and the end is a
                    // readable non-container end.
                    ret = this.createSimpleGetter(session, this.getType(), associationEndName);
                }
                Operation simpleSetter = getPatternDependentElement(this.theAssociationEnd, "CxxSimpleProperty", "set");
                // Same rules for the setter, keyed on hasSetter: deleted when the end is no longer
                // writable or is a container end, otherwise rewritten.
                if (simpleSetter != null){
                    if (!hasSetter && manageAccessors){
                        simpleSetter.delete();
                        ret = true;
                    } else if (hasContainer && manageAccessors){
                        // Container ends do not use simple getter/setter : remove them
                        simpleSetter.delete();
                        ret = true;
                    } else {
                        // update the simple setter
                        ret = this.updateSimpleSetter(session, simpleSetter, this.getType(), associationEndName);
                    }
                } else if (manageAccessors && !hasContainer && hasSetter){
                    // A missing setter is created only for a writable non-container end with
                    // GenerateAccessors on.
                    ret = this.createSimpleSetter(session, this.getType(), associationEndName);
                }

                Operation containerGetter = getPatternDependentElement(this.theAssociationEnd, "CxxContainerAccess", "get");
                if (containerGetter != null){
                    // Since & binds tighter than |, the test reads (no getter and no setter) or no
                    // container, with both sides always evaluated. E.g. a READWRITE end whose
                    // container tag would no longer be set has its container getter deleted.
                    if (manageAccessors && (!hasGetter & !hasSetter | !hasContainer)){
                        containerGetter.delete();
                        ret = true;
                    } else if ((hasContainer) && (hasGetter || hasSetter)){ 
                        ret = this.updateContainerAccessors(session, containerGetter);
                    }
                } else if (manageAccessors && (hasContainer) && (hasGetter || hasSetter)){
                    // A missing container getter is created only when accessors are managed and
                    // the end is a container end with some access.
                    ret = this.createContainerAccessors(session);
                }
            }
            catch (ExtensionNotFoundException e) {
                // A missing extension in any of these steps is logged with the note-type message
                // and the update reports false.
                CxxDesignerModule.getInstance().getModuleContext().getLogService().error(CxxMessages.getString("Error.NoteTypeNotFound"));
                ret = false;
            }
            catch (InvalidParameterException e) {
                CxxDesignerModule.getInstance().getModuleContext().getLogService().error(e);	
                ret = false;
            }
        }

        return ret;
    }

    /**
     * New accessors are stereotyped before being filled in; the update method then supplies owner,
     * name, parameters, link and notes.
     */
    private boolean createSimpleGetter(IModelingSession session, GeneralClass type, String associationEndName) throws ExtensionNotFoundException{
        Operation simpleGetter = session.getModel().createOperation();
        simpleGetter.addStereotype("CxxDesigner", "Cxx.Accessor");
        return this.updateSimpleGetter(session, simpleGetter, type, associationEndName);
    }
    private boolean createSimpleSetter(IModelingSession session, GeneralClass type, String associationEndName) throws ExtensionNotFoundException{
        Operation simpleSetter = session.getModel().createOperation();
        simpleSetter.addStereotype("CxxDesigner", "Cxx.Accessor");
        return this.updateSimpleSetter(session, simpleSetter, type, associationEndName);
    }
    private boolean createContainerAccessors(IModelingSession session) throws ExtensionNotFoundException{
        // Same pattern for the container getter, which updateContainerAccessors then fills in.
        Operation containerGetter = session.getModel().createOperation();
        containerGetter.addStereotype("CxxDesigner", "Cxx.Accessor");
        return this.updateContainerAccessors(session, containerGetter);
    }
    /**
     * Returns the target of the association end, which must be a GeneralClass.
     * @return the type
     * @throws InvalidParameterException if the target is not a GeneralClass
     */
    private GeneralClass getType() throws InvalidParameterException {
        GeneralClass type;
        Classifier otherEndType = this.theAssociationEnd.getTarget();
        // A null target also fails this test, so an end without a target raises the exception too.
        if (otherEndType instanceof GeneralClass ) {
            type = (GeneralClass)otherEndType;	
        } else {
            String msg = this.theAssociationEnd.getMClass().getName()
                    + " " 
                    + this.theAssociationEnd.getName() 
                    + " must target a GeneralClass"
                    + ", not able to create accessors automatically";
            throw new InvalidParameterException(msg);
        }
        return type;
    }

    private String getCapitalizedName(String associationEndName) {
        // Only the first character is upper-cased: e.g. myItems gives MyItems, and an empty name
        // is returned unchanged.
        StringBuffer capitalizeName = new StringBuffer(associationEndName);
        if (capitalizeName.length()>0){
            Character firstChar = Character.toUpperCase(capitalizeName.charAt(0));
            capitalizeName.setCharAt(0, firstChar);	
        }
        return capitalizeName.toString();
    }

    /**
     * Returns true when there is no code note yet, or when both notes exist and are equal. If only
     * the default note is missing, the result is false and the body is left as is.
     */
    private boolean mustRecreateNoteForAccessors(Operation theAccessor) {
        // default implementation is to check the note content is the default note
        String bodyContent = theAccessor.getNoteContent("CxxDesigner", "Cxx.Code");
        // No body yet means the accessor is new, so the notes may be written.
        if (bodyContent == null) {
            return true;
        }
        String defaultContent = theAccessor.getNoteContent("CxxDesigner", "Cxx.DefaultImplementation");
        if (defaultContent == null) {
            return false;
        }
        // Identical texts mean the body was never edited: e.g. body and default both return items;
        // gives true, while an edited body gives false and is kept.
        return bodyContent.equals(defaultContent);
    }

    @Override
    public boolean handleDelete(IModelingSession session, IModule module) {
        boolean manageAccessors;
        try {
            manageAccessors = Boolean.parseBoolean(module.getModuleContext().getConfiguration().getParameterValue("GenerateAccessors"));
        }catch (Exception e) {
            manageAccessors = false;
        }
        // Handle delete only for Cxx association ends
        boolean ret = false;
        // Here the end itself, rather than its owner as in create and update, is tested for being
        // a C++ element.
        boolean isCxx = CxxUtils.getInstance().isCxxElement(this.theAssociationEnd);

        // With GenerateAccessors off nothing is deleted.
        if (isCxx && manageAccessors){
            // delete the accessors (using pattern dependencies)
            Operation simpleGetter = getPatternDependentElement(this.theAssociationEnd, "CxxSimpleProperty", "get");
            // Each of the three possible linked accessors is looked up and deleted on its own; the
            // result is true if at least one existed.
            if (simpleGetter != null){
                simpleGetter.delete();
                ret = true;
            }
            Operation simpleSetter = getPatternDependentElement(this.theAssociationEnd, "CxxSimpleProperty", "set");
            if (simpleSetter != null){
                simpleSetter.delete();
                ret = true;
            }
            Operation containerGetter = getPatternDependentElement(this.theAssociationEnd, "CxxContainerAccess", "get");
            if (containerGetter != null){
                containerGetter.delete();
                ret = true;
            }
        }

        return ret;
    }

    protected boolean setTag(ModelElement element, String moduleName, String tagName, boolean state){
        // Uses the module's own modeling session, not one passed in by a caller.
        IModelingSession session = CxxDesignerModule.getInstance().getModuleContext().getModelingSession();
        IUmlModel model = session.getModel();
        TaggedValue tag = element.getTag(moduleName, tagName);
        // True makes sure one tag exists, creating it if needed; false removes them all. The
        // result is false only when the tag type cannot be created.
        if (state){

            if (tag == null){
                try {
                    tag = model.createTaggedValue(moduleName, tagName, element);
                }
                catch (ExtensionNotFoundException e){
                    CxxDesignerModule.getInstance().getModuleContext().getLogService().error(CxxMessages.getString("Error.TagTypeNotFound"));
                    return false;
                }
            }
        }
        else {
            // delete all existing tags of this type
            while (tag!=null){
                // getTag is asked again after each deletion, so duplicate tags of the same type
                // are removed one per pass until none is left.
                tag.delete();
                tag = element.getTag(moduleName, tagName);
            }
        }

        return true;
    }

}
