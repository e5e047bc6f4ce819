package com.ralvodex.module.cxxdesigner.engine.api;

/**
 * A piece of work of the generator.
 */
public interface ITask {
}
