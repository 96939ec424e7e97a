/*
 * Registers with the host as a reader of its text when built and evaluates once;
 * SdkHost.setVariable then evaluates it again with the new text, which is parsed to a float with
 * the default as fallback.
 */
package com.obrenix.adengine.lk_expression;

import com.obrenix.adengine.lk_sdk.SdkHost;

/**
 * A value read from XML. Its text is the name of a host variable or a number; the default stands
 * when the text is null or gives no number. The host tells it when the variable it reads changes,
 * and it tells its listener under its name, propertyName.
 */
public class Expression {
	public interface ExpressionListener {
		void onPropertyChanged(String propertyName,float value);
	}

	// The name given at construction, which the listener is told; null for x, y, w and h.
	public final String propertyName;
	private final SdkHost host;
	private final String text;
	private final float defaultValue;
	private final ExpressionListener listener;
	private final boolean changesOnly;
	private float value;

	/**
	 * With changesOnly (x, y, w and h, which the listener reads again whole) the listener is told
	 * only when the value changes; otherwise on every change of the variable.
	 */
	public Expression(SdkHost host,String name,String text,float defaultValue,ExpressionListener listener,boolean changesOnly) {
		this.host=host;
		this.propertyName=name;
		this.text=text;
		this.defaultValue=defaultValue;
		this.listener=listener;
		this.changesOnly=changesOnly;
		if(text!=null) {
			host.addReader(text,this);
		}
		// Evaluated now so getValue is set before any change; with changesOnly a first value of 0
		// is not reported, since the old value is also 0.
		evaluate(null,null);
	}
	public float getValue() {
		return value;
	}
	/**
	 * Computes the value again and tells the listener. (null, null) reads the variable from the
	 * host, as at construction; the host passes the variable that changed and its new text.
	 */
	public void evaluate(String variable,String variableText) {
		float old=value;
		// Reset first, so text that is no number gives the default, not the last value: default 5
		// with text "abc" gives 5.
		value=defaultValue;
		String current=variable!=null?variableText:resolve();
		if(current!=null) {
			try {
				value=Float.parseFloat(current);
			} catch(NumberFormatException e) {
				// no number: the default stands
			}
		}
		if(listener!=null&&(!changesOnly||value!=old)) {
			listener.onPropertyChanged(propertyName,value);
		}
	}
	// The value as text: the variable's text when the text names a set variable, else the text.
	public String resolve() {
		// Text such as "12" names no set variable unless one has that name, so it comes back as is
		// and parses to 12.
		String variableText=host.getVariable(text);
		return variableText!=null?variableText:text;
	}
}
