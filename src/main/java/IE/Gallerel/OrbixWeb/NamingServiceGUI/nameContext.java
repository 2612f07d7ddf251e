/*
 * Shows a modal dialog, built from the nameContext.gui presentation, that collects an identifier
 * and a descriptive value and binds a new naming context under the parent of the currently
 * selected tree node. The constructor sizes and displays the dialog itself. OK or the Enter key
 * runs nameContext_Action, which validates both fields and then calls name_context. name_context
 * builds the full CosNaming name from the parent path plus the new component and calls
 * bind_new_context on Names.rootContext. On success it swaps the selected tree node for a new
 * context node and updates Names.currentNode, while validation and naming-service errors are
 * reported through errorWindow instances.
 */
package IE.Gallerel.OrbixWeb.NamingServiceGUI;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Rectangle;

import marimba.gui.CommandButtonWidget;
import marimba.gui.PlayerPanel;
import marimba.gui.PlayerUtil;
import marimba.gui.Presentation;
import marimba.gui.TextBoxWidget;
import marimba.gui.TreeNodeWidget;
import marimba.gui.Widget;

import org.omg.CORBA.SystemException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

public class nameContext extends Dialog
{
   Presentation presentation;
   PlayerPanel player;
   PlayerUtil util;
   Names names;
   CommandButtonWidget OK;
   CommandButtonWidget Cancel;
   TextBoxWidget ID;
   TextBoxWidget Descriptive;
   errorWindow _errorWindow;
   
   public nameContext(Frame parent)
   {
   
      // true makes the dialog modal to its parent, which must be the Names window because it is
      // cast to Names below.
      super(parent, true);
      setLayout(new BorderLayout(0,0));
      // addNotify creates the native peer so that insets() reports real border sizes before
      // resize. The content area becomes 430 by 270 plus those borders.
      addNotify();
      resize(insets().left + insets().right + 430, insets().top + insets().bottom + 270);
      setTitle("Name Context");
      names = (Names)parent;
      presentation = Presentation.getPresentation(Names.nsLocation + Names.separator + "nameContext.gui");
      add("North", player = new PlayerPanel());
      player.setPresentation(presentation);
      util = new PlayerUtil(player);
      
      ID = (TextBoxWidget)util.getWidget("Identification");
      Descriptive = (TextBoxWidget)util.getWidget("Descriptive");
      OK = (CommandButtonWidget)util.getWidget("OK");
      Cancel = (CommandButtonWidget)util.getWidget("Cancel");
      
      // Showing from the constructor means that creating a nameContext displays it at once.
      show();
      
   }
   
   public void show()
   {
      
      // Centres the dialog on its parent using integer division. For example, a parent at x=100
      // with width 800 and a dialog 440 wide gives x = 100 + (800-440)/2 = 280.
      Rectangle mainBnds = getParent().bounds();
      Rectangle bnds = bounds();
      
      move(mainBnds.x + (mainBnds.width - bnds.width)/2,
              mainBnds.y + (mainBnds.height - bnds.height)/2);
      super.show();
      
   }

   void nameContext_Action()
   // Validate the text fields, then perform the naming of the context
   {
   	   
     // Checks run in order and stop at the first failure: ID empty, ID containing a space, ID
     // containing '-', then the same three checks for Descriptive. name_context is called only
     // when all six pass, and the dialog hides only if it returns true. For example, an ID of "my
     // ctx" stops at the space check.
     if (ID.getText().equals(""))
        _errorWindow = new errorWindow(names, "You must specify an Identifier value to name the context.", "");
     else
        if (ID.getText().indexOf(" ") >= 0)
	   _errorWindow = new errorWindow(names, "The context Identification field must not contain spaces.", "");
	else
           if (ID.getText().indexOf("-") >= 0)	
	      _errorWindow = new errorWindow(names, "The context Identification field must not contain the '-' character.", "");
	   else
              if (Descriptive.getText().equals(""))
                 _errorWindow = new errorWindow(names, "You must specify a Descriptive value to name the context.", "");
     	      else 
		   if (Descriptive.getText().indexOf(" ") >= 0)
		      _errorWindow = new errorWindow(names, "The context Description field must not contain spaces.", "");
		   else 
		      if (Descriptive.getText().indexOf("-") >= 0)
		         _errorWindow = new errorWindow(names, "The context Description field must not contain the '-' character.", "");
		      else
		         if (name_context(ID.getText(), Descriptive.getText()))
                         
                            hide();
		    
     // Destroy the error window if it exists
     if (_errorWindow != null)
    	_errorWindow.dispose();   	   	         
			   
   }
   
   boolean name_context(String id, String descriptive)
   {
   
      boolean found = true;	   
            
      // First, get the identity of the CURRENTLY selected item
      TreeNodeWidget contextNode = (TreeNodeWidget)((Widget)Names.currentNode).getParent();
            
      Widget currentNode = Names.currentNode;
      NameComponent[] currentName = NamesImpl.getParent(contextNode, new NameComponent[1], 1);
            
      NameComponent[] context = new NameComponent[1];
      context[0] = new NameComponent(id, descriptive);
            
      // The path is grown by one slot and the new (id, descriptive) component is put last. For
      // example, a parent path of two components gives a three-component name for
      // bind_new_context.
      int largeArraySize = currentName.length + 1;
            
      NameComponent[] largeArray = NamesImpl.resizeArray(currentName, largeArraySize);
            
      largeArray[largeArraySize - 1] = new NameComponent(context[0].id, context[0].kind);

      // Finally, add the context name to the name service. Display any errors
      // in an error window.
      try
      {

         // bind_new_context creates a fresh context and binds it at largeArray in one call,
         // raising AlreadyBound if that name is already taken.
         Names.rootContext.bind_new_context(largeArray);
            
      }

      catch (NotFound n)
      {

         _errorWindow = new errorWindow(names, "The context '" + NamesImpl.nameArrayToString(largeArray) + "' could not be found.", n.toString());
         // Could not find context
         found = false;


      }
      
      catch (CannotProceed cp)
      {

         // Cannot proceed with this context.
         _errorWindow = new errorWindow(names, "Error creating new Context '" + NamesImpl.nameArrayToString(largeArray) + "'", cp.toString());
         found = false;

      }
      
      catch (InvalidName ine)
      {

         // The name was ill-formed.
         _errorWindow = new errorWindow(names, "The context '" + NamesImpl.nameArrayToString(largeArray) + "' is invalid.", ine.toString());
         found = false;

      }
         
      catch (AlreadyBound ab)
      {

         // A context with this name is already bound.
         _errorWindow = new errorWindow(names, "The context '" + NamesImpl.nameArrayToString(largeArray) + "' is already bound", ab.toString());
         found = false;

      }
		    
      catch (SystemException e)
      {

         // Unexpected error
         _errorWindow = new errorWindow(names, "Unexpected error creating new Context '" + NamesImpl.nameArrayToString(largeArray) + "'", e.toString());
         found = false;

      }
           
      // Replace the selected node with the new context node under the same parent.
      if (found)
      {
   
         // The new context is logged to the main window's output area before the tree is changed.
         names.outputWindow.append("Naming context : Identification='" + id + "' Description='" + descriptive + "'\n");   
         currentNode.remove();  
             
         TreeNodeWidget serviceNode = NamesImpl.makeNode(id, descriptive, "(Context)");
               
         contextNode.add(serviceNode);
         serviceNode.select();
               
         // Names.currentNode moves to the new node so later operations act on it rather than on
         // the removed node.
         Names.currentNode = serviceNode;

      }   
      
      return found;             
			   
   }   
   
   public boolean handleEvent(Event evt)
   {
   
      if (evt.id == Event.WINDOW_DESTROY)
      {
         
	 // Destroy the error window if it exists
         if (_errorWindow != null)
	 	_errorWindow.dispose();
		 
         hide();
	  
	 return true;
		  
      }	  
      
      if (evt.target == Cancel && evt.id == Event.ACTION_EVENT)
      {
      
	 // Destroy the error window if it exists
	 
         if (_errorWindow != null)
	    _errorWindow.dispose();
	 	 
         hide();
         return true;
      
      }
      if (evt.target == OK && evt.id == Event.ACTION_EVENT)
      {
       
         nameContext_Action();
		   
	 // Destroy the error window if it exists
	 
         if (_errorWindow != null)
	     _errorWindow.dispose();
		    
         return true;
      
      }
      else
      	 if (evt.id == Event.KEY_RELEASE)
	 {
	 	 
           // Key code 10 is the line feed produced by Enter, and it runs the same validation and
           // naming as OK. Any other key release returns false without passing the event to the
           // superclass.
           if (evt.key == 10)
           {
           	
	       nameContext_Action();    	    
	       return true;
	            
           }
          	         		       
           else return false;
	           
         }
	 
      else 
         return super.handleEvent(evt);
   
   }

}
