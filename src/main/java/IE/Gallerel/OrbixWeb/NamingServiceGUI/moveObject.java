/*
 * Offers a frame, built from the same moveContext.gui presentation as the context mover, in which
 * the user picks a naming-tree path. The name of the selected tree node is then rebound to the
 * object resolved at that path. The drop-down list is filled once at construction from
 * NamesImpl.treeToStringVector. OK passes the list text to moveObject, which parses, resolves and
 * rebinds through Names.rootContext and then calls Names.treeClicked to refresh the view.
 * Names.currentNode must be the selected entry before OK is pressed, because the rebound name is
 * derived from it.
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
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

public class moveObject extends Frame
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
   
   errorWindow _errorWindow;
   
   public moveObject(Frame p)
   {
      
      setTitle("Move Object");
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
   
   void updateContextList()
   {
   
      Vector contexts = NamesImpl.treeToStringVector();
      
      for (int i = 0; i < contexts.size(); i++)
      {
       
          String newElementEntry = (String)contexts.elementAt(i);
          contextList.addChoice(newElementEntry);
   	  
      }
   
   }

   /**
    * A null destination is not special-cased here; it goes straight to NamesImpl.stringToName, and
    * any exception there produces an error window and a false result.
    */
   public boolean moveObject(String to)
   {
   
      boolean found = true;
      NameComponent[] contextHolder = null;
      NameComponent[] contextName;
      
      
            try
         {
           
            contextName = NamesImpl.stringToName(to); 
      
         }
         catch (Exception e)
         {
         
            _errorWindow = new errorWindow(names, "The context list field contains an invalid string.", "");
            return false;
         
         }
	 
      org.omg.CORBA.Object contextObj = NamesImpl.resolve(contextName);
      
      // A one-slot array is passed to NamesImpl.getParent together with the count 1 to build the
      // full name of the selected node. That name, not the destination, is what gets rebound.
      NameComponent[] contextHolder1 = new NameComponent[1];
      
      NameComponent[] currentName = NamesImpl.getParent(Names.currentNode, contextHolder1, 1);
      
      
      // rebind replaces whatever the selected name was bound to, so after success the name refers
      // to the object resolved from the chosen path.
      try
      {
        
         // Remember that we're not actually moving the object, only moving the *pointer* to that object.
	 // We're not destroying the old object.
         
         Names.rootContext.rebind(currentName, contextObj);
             
      }
      	
      catch (SystemException e)
      {
      
         _errorWindow = new errorWindow(names, "Unexpected exception moving name '" + NamesImpl.nameArrayToString(currentName) + "'.", e.toString());
         found = false;
      
      }
      
      catch (NotFound n)
      {
       
         _errorWindow = new errorWindow(names, "The name '" + NamesImpl.nameArrayToString(currentName) + "' could not be found.", n.toString());
         // Could not find name
         found = false;
      
      }
      
      catch (CannotProceed cp)
      {
        
         // Cannot proceed with this name.
         
         _errorWindow = new errorWindow(names, "Error moving name '" + NamesImpl.nameArrayToString(currentName) + "'.", cp.toString());
         found = false;
      
      }
      
      catch (InvalidName ine)
      {
      
         // The name was ill-formed.
         
         _errorWindow = new errorWindow(names, "The name '" + NamesImpl.nameArrayToString(currentName) + "' is invalid.", ine.toString());
         found = false;
       
      }
      
      // Names.treeClicked runs only after a successful rebind, so the display reflects the new
      // binding.
      if (found)
         Names.treeClicked();
		  
      return found;
   }
   
   public boolean handleEvent(Event evt)
   {
   
      // Closing the window also disposes the frame, whereas OK and Cancel only hide it.
      if (evt.id == Event.WINDOW_DESTROY)
      {
      
         if (_errorWindow != null)
            _errorWindow.dispose();
	     
         hide();
         dispose();
	  
	 return true;
		  
      }
                     		  
      if (evt.target == mcOK && evt.id == Event.ACTION_EVENT)
      {
      
         // The frame hides only when moveObject returns true.
         if (moveObject(contextList.getText()))
            hide();
		       
	 if (_errorWindow != null)
	    _errorWindow.dispose();
            
	 return true;
      
      }
  
      if (evt.target == mcCancel && evt.id == Event.ACTION_EVENT)
      {
       
         if  (_errorWindow != null)
	    _errorWindow.dispose();
		    
         hide();
         return true;
      
      }      	      
      else 
         return super.handleEvent(evt);
   
   }
   
}
