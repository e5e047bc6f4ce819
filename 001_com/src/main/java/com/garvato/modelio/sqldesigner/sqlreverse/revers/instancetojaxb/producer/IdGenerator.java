/*
 * Hands out sequential string ids: "_1", then "_2", and so on.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.producer;

public class IdGenerator {
	private int val=0;
    public String getId(){
    	val++;
    	return "_"+String.valueOf(val);
    }
}
