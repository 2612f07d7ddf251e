/*
 * Presents a frame, built from the moveContext.gui presentation, where the user picks a
 * destination from a drop-down list of naming-tree paths and rebinds the currently selected
 * context name to the naming context found there. The list is filled once at construction from
 * NamesImpl.treeToStringVector. Pressing OK runs move_context with the list text. move_context
 * parses and resolves the destination, warns about recursive links, calls rebind_context and then
 * refreshes the tree node. The shared static state in Names (rootContext, currentName,
 * currentNode) must describe the selected context before OK is pressed, and an OK press closes the
 * frame only when move_context returns true.
 */
package IE.Gallerel.OrbixWeb.NamingServiceGUI;

import java.awt.Event;
import java.awt.Frame;
import java.util.Vector;

import marimba.gui.CommandButtonWidget;
import marimba.gui.DropDownComboBoxWidget;
import marimba.gui.PlayerPanel;
import marimba.gui.PlayerUtil;
import marimba.gui.Presentation;

import org.omg.CORBA.SystemException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

public class moveContext extends Frame
{
        
   Presentation presentation;
   PlayerPanel player;
   PlayerUtil util;
   
   Names names;
   
   DropDownComboBoxWidget contextList;
   
   CommandButtonWidget mcOK;
   CommandButtonWidget mcCancel;
   
   String emptyTo;
   String emptyFrom;
   
   /**
    * Holds only the most recently created error window, so close disposes just that one.
    */
   errorWindow _errorWindow;
   
   public moveContext(Frame p, String title)
   {
      
      setTitle("Move Context");
      names = (Names) p;
      presentation = Presentation.getPresentation(Names.nsLocation + Names.separator + "moveContext.gui");

      add("Center", player = new PlayerPanel());
      player.setPresentation(presentation);
      util = new PlayerUtil(player);

      contextList = (DropDownComboBoxWidget)util.getWidget("contextList");
  
      mcOK     = (CommandButtonWidget)util.getWidget("mcOK");
      mcCancel = (CommandButtonWidget)util.getWidget("mcCancel");
                                                 	  
      updateContextList();
      
   }
   
   public synchronized void show()
   {
  
      move(50,50);
      pack();
      super.show();
   
   }
   
   /**
    * Called from the constructor, appending each path string as a choice in the order the vector
    * holds them.
    */
   void updateContextList()
   {
   
      Vector contexts = NamesImpl.treeToStringVector();
      
      for (int i = 0; i < contexts.size(); i++)
      {
       
          String newElementEntry = (String)contexts.elementAt(i);
          contextList.addChoice(newElementEntry);
   	  
      }
   
   }

   public boolean move_context(String to)
   {
   
      boolean found = true;
      NameComponent[] contextHolder = null;
      NameComponent[] contextName;
      
      
      // A null destination means the main window's copyName is used instead of a parsed string.
      if (to == null)
         contextName = names.copyName;
      else
      
         try
         {
           
            contextName = NamesImpl.stringToName(to); 
      
         }
         catch (Exception e)
         {
         
            _errorWindow = new errorWindow(names, "The context list field contains an invalid string.", "");
            return false;
         
         }
	 
      // Before we continue, ensure that there isn't already an identical link below where we're trying
      // to move to.
      // We can do this by checking whether the only contexts we pass through are those we are trying to
      // move.
      
      boolean warn = false; // Assume no warnings
      
      // The destination is resolved once here; rebind_context later narrows this object to a
      // NamingContext and binds it under Names.currentName.
      org.omg.CORBA.Object contextObj = NamesImpl.resolve(contextName);
      
      // Each component of the destination path is compared, by id and kind, with the first
      // component of the selected name. For example, if the selected name starts with component A
      // and the destination path is A then B, the match at j=0 sets warn. One message window opens
      // per matching component.
      for (int j = 0; j < contextName.length; j++)
      {
      
	 // If they're the same, then warn the user. Otherwise, continue.
	 
	 if (Names.currentName[0].id.equals(contextName[j].id) 
	   && Names.currentName[0].kind.equals(contextName[j].kind))
	 {
	 	
            warn = true;
                    
   	    messageWindow mw = new messageWindow(names, "Move Context", "Move Context");
	    mw.setMessageLine1("You are about to create a recursive link.");
	    mw.setMessageLine2("Do you wish to continue?");
	    mw.show();
	 }
	
      }

      // When a warning was raised and names.continueMove is false at this point, the move is
      // abandoned but true is still returned, so handleEvent closes the frame.
      if (!names.continueMove && warn)
         return true;
 
      found = rebind_context(Names.currentName, contextObj);
 

      // After a successful rebind the selected name is resolved again and narrowed, so
      // NamesImpl.updateContext can refresh the current tree node with the context now bound
      // there.
      if (found)
      {
      	
         NamingContext newContext = NamingContextHelper.narrow(NamesImpl.resolve(Names.currentName));
         NamesImpl.updateContext(Names.currentNode, newContext, false);
      
      }   	
	  	
      return found;
   }
   
   /**
    * Narrows the given object to a NamingContext and rebinds name to it from the root context,
    * replacing any existing binding. Each CORBA system exception or naming exception opens an
    * error window showing the path and makes the result false; otherwise the result is true.
    */
   public boolean rebind_context(NameComponent[] name, org.omg.CORBA.Object context)
   {

      boolean found = true;
      
      try
      {
      
         NamingContext newContext = NamingContextHelper.narrow(context);
      
         Names.rootContext.rebind_context(name, newContext);
      }
      
      catch(SystemException e)
      {
      
              _errorWindow = new errorWindow(names, "Unexpected exception moving context '" + NamesImpl.nameArrayToString(name) + "'.", e.toString());
              found = false;
      
      } 
      catch (NotFound n)
      {
         
         _errorWindow = new errorWindow(names, "The context '" + NamesImpl.nameArrayToString(name) + "' could not be found.", n.toString());
         // Could not find context
         found = false;


      }
      
      catch (CannotProceed cp)
      {
         
         // Cannot proceed with this context.
         
         _errorWindow = new errorWindow(names, "Error moving context '" + NamesImpl.nameArrayToString(name) + "'.", cp.toString());
         found = false;
      
      }
      
      catch (InvalidName ine)
      {
      
         // The name was ill-formed.
         
         _errorWindow = new errorWindow(names, "The context '" + NamesImpl.nameArrayToString(name) + "' is invalid.", ine.toString());
         found = false;
         
      }
      
      return found;
      
   }
   
   /**
    * Shared by window-destroy, OK and Cancel: it disposes the latest error window and hides the
    * frame without disposing it, so the same instance can be shown again.
    */
   void close()
   {
   
      if (_errorWindow != null)
         _errorWindow.dispose();
	 
      hide();	 
   
   }
   
   public boolean handleEvent(Event evt)
   {
   
      if (evt.id == Event.WINDOW_DESTROY)
      {
      
         close();
         return true;
	  
      }	  
		  
      // OK closes the frame only on a true result; after a failure the frame stays open with the
      // error window showing, so the user can choose another destination.
      if (evt.target == mcOK && evt.id == Event.ACTION_EVENT)
      {
      
         if (move_context(contextList.getText()))
	    	 
            close();
		    
	 return true;
      
      }
  
      if (evt.target == mcCancel && evt.id == Event.ACTION_EVENT)
      {
      
         close();
         return true;
      
      }      	      
      else 
         return super.handleEvent(evt);
   
   }
   
}
