/*
 * Pairs an integer purchase type with its product ID; the default is type 0.
 */
package com.calraro.struct;

public class inappStruct {
	public inappStruct(){
		inappProductID = "";
		type = 0;
	}
    public inappStruct(int type,String inappProductID){
        this.type = type;
        this.inappProductID = inappProductID;
    }
	public int type;
	public String inappProductID;
}
