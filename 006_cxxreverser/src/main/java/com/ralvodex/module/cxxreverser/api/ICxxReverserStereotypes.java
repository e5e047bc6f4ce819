package com.ralvodex.module.cxxreverser.api;

/**
 * This interface provides the list of stereotype names.
 */
public interface ICxxReverserStereotypes {

    /**
     * Constant identifying the stereotype called 'CxxActiveProject'.
     */
    String CXXACTIVEPROJECT = "CxxActiveProject"; //$NON-NLS-1$

    /**
     * Constant identifying the stereotype called 'CxxCodeGeneration'.
     */
    String CXXCODEGENERATION = "CxxCodeGeneration"; //$NON-NLS-1$

    /**
     * Constant identifying the stereotype called 'CxxCompilation'.
     */
    String CXXCOMPILATION = "CxxCompilation"; //$NON-NLS-1$

    /**
     * Constant identifying the stereotype called 'CxxDocGeneration'.
     */
    String CXXDOCGENERATION = "CxxDocGeneration"; //$NON-NLS-1$

    /**
     * Constant identifying the stereotype called 'CxxProject'.
     */
    String CXXPROJECT = "CxxProject"; //$NON-NLS-1$

    /**
     * Constant identifying the stereotype called 'Cxx.CastOperator'.
     */
    String CXX_CASTOPERATOR = "Cxx.CastOperator"; //$NON-NLS-1$

    /**
     * Constant identifying the stereotype called 'Cxx.FileGroup'.
     */
    String CXX_FILEGROUP = "Cxx.FileGroup"; //$NON-NLS-1$

    /**
     * Constant identifying the stereotype called 'Cxx.Files.Extern'.
     */
    String CXX_FILES_EXTERN = "Cxx.Files.Extern"; //$NON-NLS-1$

    /**
     * Constant identifying the stereotype called 'Cxx.Operator'.
     */
    String CXX_OPERATOR = "Cxx.Operator"; //$NON-NLS-1$

    /**
     * Constant identifying the stereotype called 'Cxx.PatternDependency'.
     */
    String CXX_PATTERNDEPENDENCY = "Cxx.PatternDependency"; //$NON-NLS-1$

    /**
     * Constant identifying the stereotype called 'Cxx.Specialization'.
     */
    String CXX_SPECIALIZATION = "Cxx.Specialization"; //$NON-NLS-1$

    /**
     * Constant identifying the stereotype called 'Cxx.Throws'.
     */
    String CXX_THROWS = "Cxx.Throws"; //$NON-NLS-1$

    /**
     * Constant identifying the stereotype called 'C++CastOperator'.
     */
    String C__CASTOPERATOR = "C++CastOperator"; //$NON-NLS-1$

    /**
     * Constant identifying the stereotype called 'C++Invariant'.
     */
    String C__INVARIANT = "C++Invariant"; //$NON-NLS-1$

    /**
     * Constant identifying the stereotype called 'C++PostCondition'.
     */
    String C__POSTCONDITION = "C++PostCondition"; //$NON-NLS-1$

    /**
     * Constant identifying the stereotype called 'C++PreCondition'.
     */
    String C__PRECONDITION = "C++PreCondition"; //$NON-NLS-1$

    /**
     * Constant identifying the stereotype called 'templateParameter'.
     */
    String TEMPLATEPARAMETER = "templateParameter"; //$NON-NLS-1$

}
