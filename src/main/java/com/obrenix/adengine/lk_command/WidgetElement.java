/*
 * Models a touchable rectangular element. Parsing reads position, size and visibility expressions,
 * then nested Trigger, Normal and Pressed children, and finally adds the element to its view.
 * Touch callbacks fire triggers whose event is "down", "up", "click" or "double" and swap the
 * pressed and normal states. Property changes either set hidden from the visibility value or
 * recompute the hit rectangle. attachView must be called before parse so that the states and the
 * element attach to the view.
 */
package com.obrenix.adengine.lk_command;

import android.graphics.RectF;

import com.obrenix.adengine.lk_expression.Expression;
import com.obrenix.adengine.lk_expression.Expression.ExpressionListener;
import com.obrenix.adengine.lk_sdk.SdkHost;
import com.obrenix.adengine.lk_sdk.interfaces.PropertyListener;
import com.obrenix.adengine.lk_sdk.interfaces.TouchListener;
import com.obrenix.adengine.lk_unlock.ViewState;
import com.obrenix.adengine.lk_view.ViewContainer;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public  class WidgetElement implements ExpressionListener,TouchListener,PropertyListener {
	protected Expression xExpression;
	protected Expression yExpression;
	protected Expression widthExpression;
	protected Expression heightExpression;
	protected Expression visibilityExpression;
	/**
	 * Written by visibility changes and hidden commands and read by isVisible; it does not change
	 * bounds.
	 */
	protected boolean hidden;
	protected ArrayList<Trigger> triggers;
	protected ViewContainer view;
	/**
	 * Hit-test rectangle used by contains; after updateBounds it includes the view offset.
	 */
	protected RectF bounds;
	protected ViewState normalState;
	protected ViewState pressedState;
	protected String name;

	public WidgetElement(SdkHost host) {
		this.host=host;
		bounds=new RectF();
		triggers=new ArrayList<Trigger>();
	}
	protected SdkHost host;

	/**
	 * Called for each start tag inside the element; tag names other than these three are ignored.
	 */
	private void parseChild(XmlPullParser parser) {
		if("Trigger".equals(parser.getName())){
 			Trigger trigger=new Trigger(host);
 			if(trigger.parse(parser, "Trigger")){
 				triggers.add(trigger);
 	         }        	 				
        }
        else if(parser.getName().equals("Normal")){       	
        	normalState=new ViewState(host); 	
        	// The state attaches to whatever view is set now, or to null if attachView has not
        	// been called.
        	normalState.attach(view);
        	// A state that fails to parse is dropped, so the touch handlers skip it.
        	if(!normalState.parse(parser, "Normal")){
        		normalState=null;
        	}
         }
         else if(parser.getName().equals("Pressed")){
        	pressedState=new ViewState(host);        	  
        	pressedState.attach(view);        	
        	if(!pressedState.parse(parser, "Pressed")){
        		pressedState=null;
        	}
        }
	}
	@Override
	public void onSoundCommand(String command) {	
	}
	@Override
	public void onMove(float x, float y) {
	}
	@Override
	public void onTouchCommand(String command) {	
		applyHiddenCommand(command);
	}
	// False while the element is hidden or its view is not fully shown.
	@Override
	public boolean isVisible() {
		// A null view counts as shown, so only hidden decides.
		return !(hidden||(view!=null&&view.getVisibility()!=1));
	}
	public void attachView(ViewContainer view) {	
		this.view=view;
	}
	/**
	 * Returns the default only when the expression itself is null; an expression with a null
	 * propertyName yields null.
	 */
	public String valueOf(Expression exp,String defaultValue) {
		if(exp!=null)
		{
			return exp.propertyName;
	    }
		else
		{
			return defaultValue;
	    }
	}
	// "true" shows the element, "false" hides it, "toggle" flips the state.
	@Override
	public void applyHiddenCommand(String command) {
		if(command.equals("true")) {
			hidden=false; 
	    }
	    else if(command.equals("false"))
		{
	    	hidden=true;
	    }
		else if(command.equals("toggle")){
			hidden=!hidden;
		}
	}
	@Override
	public void onPropertyChanged(String propertyName, float value) {
		// Matches visibilityExpression's propertyName; e.g. a value of 0.5 shows the element and 0
		// or a negative value hides it, while any other property recomputes bounds.
		if(propertyName!=null&&propertyName.equals(valueOf(visibilityExpression,"visibility")))
		{
			hidden=!(value>0);
		}
		else
		{
			updateBounds();
		}
	}
	@Override
	public boolean contains(float x, float y) {
		return bounds.contains(x, y);
	}
	public boolean parse(XmlPullParser parser, String endElement) {
        try {
        	name=parser.getAttributeValue(null, "name");
            // The position and size expressions pass this as listener with true as the last
            // argument; visibility passes false.
            xExpression=new Expression(host,null,parser.getAttributeValue(null, "x"),0,this,true);    
            yExpression=new Expression(host,null,parser.getAttributeValue(null, "y"),0,this,true);   
            widthExpression=new Expression(host,null,parser.getAttributeValue(null, "w"),0,this,true);    
            heightExpression=new Expression(host,null,parser.getAttributeValue(null, "h"),0,this,true); 
            visibilityExpression=new Expression(host,"visibility",parser.getAttributeValue(null, "visibility"),1,this,false); 
          
            // E.g. x 10, y 20, w 100, h 50 give (10, 20, 110, 70); no view offset is added here,
            // unlike updateBounds.
            bounds.set(xExpression.getValue(), yExpression.getValue(),xExpression.getValue()+widthExpression.getValue(),yExpression.getValue()+heightExpression.getValue()); 
            int type;
			// End tags of nested elements only break out of the switch; only the end tag named
			// endElement stops the loop.
			while( (type=parser.next())!=XmlPullParser.END_DOCUMENT)	{
				switch(type){
				case XmlPullParser.START_TAG:
					parseChild(parser);
					break;
				case XmlPullParser.END_TAG:
					if(parser.getName().equals(endElement)) {
						// Once parsing is complete the element starts in its normal look with the
						// pressed state hidden.
						if(normalState!=null) {
							normalState.show();
						}
					    if(pressedState!=null) {
					    	pressedState.hide(true);
					    }
					    
					    if(view!=null){
					      view.addElement(this);
					    }
						return true;
					}
					break;
				}
			}
			} catch (Throwable e) {
			e.printStackTrace();
		}
        // Reached when an exception occurs or the document ends before the closing tag.
        return false;
	}
	@Override
	public void onHover(float x, float y) {		
	}
	public void updateBounds() {
		// Bounds stay unchanged until all four expressions exist, that is, until parse has created
		// them.
		if(xExpression!=null&&yExpression!=null&&widthExpression!=null&&heightExpression!=null){
			bounds.set(xExpression.getValue(), yExpression.getValue(),xExpression.getValue()+widthExpression.getValue(),yExpression.getValue()+heightExpression.getValue());
			if(view!=null){
				// E.g. bounds (10, 20, 110, 70) with view offset (5, 5) become (15, 25, 115, 75).
				bounds.offset(view.getOffsetX(),view.getOffsetY());
			}
         }
	}
	@Override
	public void onDoubleClick() {
		for(Trigger trigger:triggers) {
			if(trigger.event!=null&&trigger.event.equals("double")) {
				trigger.fire();
			}
		}
	}
	@Override
	public void onClick() {
		for(Trigger trigger:triggers) {
			if(trigger.event!=null&&trigger.event.equals("click")) {
				trigger.fire();
			}
		}
		// A click ends in the normal look, as onUp does.
		if(pressedState!=null) {
			pressedState.hide(true);
		}
		if(normalState!=null) {
			normalState.show();
		}
		
	}
	@Override
	public void onDown(float x, float y) {		
		for(Trigger trigger:triggers) {
			if(trigger.event!=null&&trigger.event.equals("down")) {
				trigger.fire();
			}
		}
		// Pressing swaps to the pressed look; onUp and onClick swap back.
		if(pressedState!=null) {
			pressedState.show();
		}
		if(normalState!=null) {
			normalState.hide(true);
		}
	
	}
	@Override
	public void onUp(float x, float y) {
		for(Trigger trigger:triggers) {
			if(trigger.event!=null&&trigger.event.equals("up")) {
				trigger.fire();
			}
		}
		if(pressedState!=null) {
			pressedState.hide(true);
		}
		if(normalState!=null) {
			normalState.show();
		}
	}
	@Override
	public String getName() {
		return name;
	}
}
