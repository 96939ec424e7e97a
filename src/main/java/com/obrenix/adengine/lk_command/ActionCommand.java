/*
 * Parses a command element into a command name, a condition, an optional delay in milliseconds and
 * a delay condition, then runs that command on execute. Each execute evaluates the condition and
 * does nothing when it is zero. Otherwise the shared runnable either runs at once or is posted to
 * the main thread after the delay. The runnable vibrates, unlocks through the engine, or forwards
 * the command with index and parameter to the engine.
 */
package com.obrenix.adengine.lk_command;

import android.os.Handler;
import android.os.Looper;

import com.obrenix.adengine.lk_expression.Expression;
import com.obrenix.adengine.lk_sdk.SdkHost;

import org.xmlpull.v1.XmlPullParser;

public class ActionCommand extends BaseCommand {
	private String command;
	/**
	 * A single runnable instance serves both the immediate and the delayed path, so both branches
	 * behave the same.
	 */
	private Runnable commandRunnable=new Runnable() {		
		@Override
		public void run() {
			// "unlock" and "vibrate" are handled here, both with vibrate(50). Any other command
			// goes to the engine with index and the paramExpression's resolved value, or null when
			// there is no paramExpression.
			if(command.equals("unlock")) {
	        	host.vibrate(50);
	        	host.engine.unlock();
	        }
	        else if(command.equals("vibrate")){
	        	host.vibrate(50);
	        }
	        else
	        {
	        	String paramValue=null;
	        	if(paramExpression!=null)
	        	{
	        		paramValue=paramExpression.resolve();
	        	}
	            host.engine.sendCommand(command,index,paramValue);
	        }
		}
	};
	
    public ActionCommand(SdkHost host)
    {
    	super(host);
    }

    @Override
    public void execute() {
    	 // The condition is evaluated anew on every execute, while delayCondition is only read
    	 // with getValue.
    	 condition.evaluate(null, null);
  	     if(condition.getValue()!=0)
  	     {	
  	    	 // The delay applies only when delayCondition is exactly 1 and delay is nonzero; e.g.
  	    	 // delay 500 with delayCondition 1 runs the command 500 ms later, while delay 0 runs
  	    	 // it now.
  	    	 if(delayCondition.getValue()==1&&delay!=0) {			  	
  	    		// A handler on the main looper runs the runnable on the UI thread whichever thread
  	    		// called execute.
  	    		new  Handler(Looper.getMainLooper()).postDelayed(commandRunnable, delay); 
  	     }
  	     else
  	     {
  	    	commandRunnable.run();
  	     }
        }
    }

    @Override
    public boolean parse(XmlPullParser parser,String endElement) {
        boolean success=true;
        try
        {
        	command=parser.getAttributeValue(null, "command");
            
        	condition=new Expression(host,null,parser.getAttributeValue(null, "condition"),1f,null,false);
        	String delayValue=parser.getAttributeValue(null, "delay");
        	if(delayValue!=null)
        	{
	        	// Non-integer text makes parseInt throw, which the catch turns into a false
	        	// result.
	        	delay=Integer.parseInt(delayValue);
        	}
        	delayCondition=new Expression(host,null,parser.getAttributeValue(null, "delayCondition"),1f,null,false);
        	parseChild(parser); 	
        	
        }
        
        catch(Exception e)
        {
            // Any exception during parsing is printed and reported as false instead of
            // propagating.
            e.printStackTrace();
            success=false;
        }
        return success;
    }
}
