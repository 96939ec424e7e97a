/*
 * Parses a variable name, a value expression, a condition and optional delay settings, then writes
 * the evaluated value to the host as a string variable. On execute, a nonzero condition leads to
 * an immediate write or one posted after the delay. The value expression is evaluated inside the
 * runnable, so a delayed write uses its value at run time.
 */
package com.obrenix.adengine.lk_command;

import android.os.Handler;

import com.obrenix.adengine.lk_expression.Expression;
import com.obrenix.adengine.lk_sdk.SdkHost;

import org.xmlpull.v1.XmlPullParser;

public class SetVariableCommand extends BaseCommand {
	private Expression valueExpression;
	private String name;
	private String expressionText;
	
	private Runnable delayRunnable=new Runnable() {		
		@Override
		public void run() {
			valueExpression.evaluate(null, null);
	    	// Appending "" gives Java's float text form; e.g. 3f is stored as "3.0".
	    	host.setVariable(name, valueExpression.getValue()+"");
		}
	};
	
	public SetVariableCommand(SdkHost host) {
		super(host);
	}
	@Override
	public void execute() {
		condition.evaluate(null, null);
		if(condition.getValue()!=0)
		{
			// Same rule as elsewhere: a delay is used only when delayCondition is exactly 1 and
			// delay is nonzero.
			if(delayCondition.getValue()==1&&delay!=0) {
				// The no-argument Handler binds to the looper of the thread calling execute, so
				// the delayed write runs on that thread.
				new  Handler().postDelayed(delayRunnable, delay); 
	  	     }
	  	     else
	  	     {
	  	    	 delayRunnable.run();
	  	     }
	    }
	}
	@Override
	public boolean parse(XmlPullParser parser,String endElement) {
		boolean success=true;
		try {
			name=parser.getAttributeValue(null, "name");
			expressionText=parser.getAttributeValue(null, "expression");
			valueExpression=new Expression(host,null,expressionText,0f,null,false);
			condition=new Expression(host,null,parser.getAttributeValue(null, "condition"),1f,null,false);
			String delayValue=parser.getAttributeValue(null, "delay");
			if(delayValue!=null)
			{
				// A non-integer delay throws here, and parse returns false.
				delay=Integer.parseInt(delayValue);
			}
			delayCondition=new Expression(host,null,parser.getAttributeValue(null, "delayCondition"),1f,null,false);
		} catch(Exception e) {
			e.printStackTrace();
			success=false;
		}
		return success;
	}
}
