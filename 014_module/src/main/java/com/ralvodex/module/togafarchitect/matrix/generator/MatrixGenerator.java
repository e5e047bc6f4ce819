package com.ralvodex.module.togafarchitect.matrix.generator;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.matrix.generator.impl.MatrixFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

/**
 * Matrix generator used to create an excel document 
 */
public class MatrixGenerator {

    private String name;

    /**
     * Empty until the setters are called. The setters store the caller's list itself, so later
     * changes to it are seen at generation time.
     */
    private List<Stereotype> xTypes = new ArrayList<>();

    private List<Stereotype> yTypes = new ArrayList<>();

    private List<Stereotype> linkTypes = new ArrayList<>();

    /**
     * set the x elements for the matrix (columns)
     * @param xTypes list of stereotype representing elements which will be in matrix columns
     */
    public void setXTypes(List<Stereotype> xTypes) {
        this.xTypes = xTypes;
    }

    /**
     * Set the y elements for the matrix (rows)
     * @param yTypes list of stereotype representing elements which will be in matrix rows
     */
    public void setYTypes(List<Stereotype> yTypes) {
        this.yTypes = yTypes;
    }

    /**
     * Set link type to know which links to find between y and x elements
     * @param linkTypes list of stereotype representing links between the different element type 
     */
    public void setLinkTypes(List<Stereotype> linkTypes) {
        this.linkTypes = linkTypes;
    }

    /**
     * Set the name of the matrix
     * @param name the name of the matrix used as title in the excel file
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Generate the Excel matrix with previously set information (linktypes, xtypes, ytypes)
     * @param target target of the file
     * @param keepConnectedElements boolean used to know if all the elements must be displayed in the excel or only connected elements
     */
    public void generateExcelMatrix(File target, boolean keepConnectedElements) {
        // The model is built at this moment from the elements currently extended by the
        // stereotypes. The name becomes the title and may become the sheet name.
        MatrixModel model = new MatrixModel(this.xTypes, this.yTypes, this.linkTypes, this.name, keepConnectedElements);
        ExcelGenerator exel = new ExcelGenerator(model);
        exel.generate(target);
    }

    /**
     * Create a matrix in the modelio model
     * @param owner the element which contains the matrix in the model
     */
    public void createMatrix(ModelElement owner) {
        IModelingSession modelingSession = TogafArchitectModule.getInstance().getModuleContext().getModelingSession();

        // Open and manage transaction
        try (ITransaction t = modelingSession.createTransaction("create matrix")) {
            MatrixFactory factory = new MatrixFactory();
            factory.createMatrix(this.name, owner, this.xTypes, this.yTypes, this.linkTypes);

            t.commit();

        }
    }
}
