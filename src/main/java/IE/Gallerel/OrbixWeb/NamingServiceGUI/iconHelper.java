/*
 * Manages the toolbar images and the enabled state of the naming browser's commands. Constructing
 * an instance runs loadImages, which fills static Image fields from gif files under
 * Names.nsLocation, so one instance must exist before any toggle that sets an image. Each toggle
 * takes one flag and writes to menu items and toolbar buttons held as static fields on Names, so
 * those must be created first. updateIcons is the main entry point: it reads the selected tree
 * label and calls a fixed set of toggles for that kind of entry.
 */
package IE.Gallerel.OrbixWeb.NamingServiceGUI;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/**
 * Loads the toolbar images once into static fields. Its toggle methods switch menu items and
 * toolbar buttons, held as statics on Names, between enabled and grey states.
 */
public class iconHelper {


 /**
  * Normal-state images, shared by every instance; each new iconHelper reassigns them all when its
  * constructor reloads.
  */
 public static Image contextIcon,connectIcon,disconnectIcon,createContextIcon,removeContextIcon,moveContextIcon;    
 public static Image newUnnamedIcon,nameContextIcon,createNewNameIcon,removeNameIcon;
 public static Image moveObjectIcon,refreshIcon,makeIORIcon,registerIcon,questionIcon;

 /**
  * Grey images are paired by name with the normal ones above, and a toggle swaps between the two
  * members of a pair.
  */
 public static Image connectGreyIcon,disconnectGreyIcon,createContextGreyIcon,removeContextGreyIcon,moveContextGreyIcon;    
 public static Image newUnnamedGreyIcon,nameContextGreyIcon,createNewNameGreyIcon,removeNameGreyIcon;
 public static Image moveObjectGreyIcon,refreshGreyIcon,makeIORGreyIcon,registerGreyIcon,questionGreyIcon;

 /**
  * Instance field initialisers, this one and on/off included, run before the constructor body, so
  * tk and both flags are ready when loadImages and updateIcons use them.
  */
 Toolkit tk=Toolkit.getDefaultToolkit();
 /**
  * Package-private, so only classes in this package create it; the images are requested before the
  * caller receives the instance.
  */
 iconHelper() {
   loadImages();
 } 

 void loadImages() {
  try {
    URL tempUrl;
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"connect.gif");
    connectIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"dconnect.gif");
    disconnectIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"newcont.gif");
    createContextIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"remcont.gif");
    removeContextIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"renamect.gif");
    moveContextIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"unname.gif");
    newUnnamedIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"attunbnd.gif");
    nameContextIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"newobj.gif");
    createNewNameIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"remobj.gif");
    removeNameIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"renameob.gif");
    moveObjectIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"refresh.gif");
    refreshIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"mkior.gif");
    makeIORIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"server.gif");
    registerIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"question.gif");
    questionIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"object.gif"); 
    contextIcon=tk.getImage(tempUrl);

    // The grey variants are the images shown while the matching button is disabled.
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"connectOff.gif");
    connectGreyIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"dconnectOff.gif");
    disconnectGreyIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"newcontOff.gif");
    createContextGreyIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"remcontOff.gif");
    removeContextGreyIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"renamectOff.gif");
    moveContextGreyIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"unnameOff.gif");
    newUnnamedGreyIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"attunbndOff.gif");
    nameContextGreyIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"newobjOff.gif");
    createNewNameGreyIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"remobjOff.gif");
    removeNameGreyIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"renameobOff.gif");
    moveObjectGreyIcon=tk.getImage(tempUrl);
    tempUrl=new URL ("file:///"+Names.nsLocation+Names.separator+"images"+Names.separator+"refreshOff.gif");

   } catch(Exception e) {
     System.out.println ("Error loading images "+e.toString());
  }

 }

 /**
  * Each toggle keeps three things in step: the menu item, the toolbar button state and the button
  * image. Passing true shows the normal icon and false shows the grey one.
  */
 final void newContextToggle(boolean enable) {

   if (enable)  {
     Names.addNameContext.enable();
     // The widget is re-enabled by passing false to disable, and the image is swapped in the same
     // branch so the button's picture always matches its state.
     Names.createContextButton.disable(false);
     Names.createContextButton.setImage(createContextIcon);
   } else {
     Names.addNameContext.disable();
     Names.createContextButton.disable(true);
     Names.createContextButton.setImage(createContextGreyIcon);
   }

 }

 final void removeContextToggle(boolean enable) {

   if (enable)  {
     // The menu item is called removeNameContext while the button is removeContextButton; both are
     // switched together.
     Names.removeNameContext.enable();
     Names.removeContextButton.disable(false);
     Names.removeContextButton.setImage(removeContextIcon);
   } else {
     Names.removeNameContext.disable();
     Names.removeContextButton.disable(true);
     Names.removeContextButton.setImage(removeContextGreyIcon);
   }

 }


 final void moveContextToggle(boolean enable) {

   if (enable)  {
     // The menu item moveContext and moveContextButton change together with the renamect image
     // pair.
     Names.moveContext.enable();
     Names.moveContextButton.disable(false);
     Names.moveContextButton.setImage(moveContextIcon);
   } else {
     Names.moveContext.disable();
     Names.moveContextButton.disable(true);
     Names.moveContextButton.setImage(moveContextGreyIcon);
   }

 }


 final void unnamedContextToggle(boolean enable) {

   if (enable)  {
     // The unnamed-context command appears as addUnnamedContext in the menu and newUnnamedButton
     // on the toolbar.
     Names.addUnnamedContext.enable();
     Names.newUnnamedButton.disable(false);
     Names.newUnnamedButton.setImage(newUnnamedIcon);
   } else {
     Names.addUnnamedContext.disable();
     Names.newUnnamedButton.disable(true);
     Names.newUnnamedButton.setImage(newUnnamedGreyIcon);
   }

 }


 final void nameContextToggle(boolean enable) {

   if (enable)  {
     // Naming an unnamed context uses the nameUnnamedContext menu item and nameContextButton.
     Names.nameUnnamedContext.enable();
     Names.nameContextButton.disable(false);
     Names.nameContextButton.setImage(nameContextIcon);
   } else {
     Names.nameUnnamedContext.disable();
     Names.nameContextButton.disable(true);
     Names.nameContextButton.setImage(nameContextGreyIcon);
   }

 }


 final void nameToggle(boolean enable) {

   if (enable)  {
     // The addName menu item and createNewNameButton are the two controls for creating a name.
     Names.addName.enable();
     Names.createNewNameButton.disable(false);
     Names.createNewNameButton.setImage(createNewNameIcon);
   } else {
     Names.addName.disable();
     Names.createNewNameButton.disable(true);
     Names.createNewNameButton.setImage(createNewNameGreyIcon);
   }

 }

 final void deleteNameToggle(boolean enable) {

   if (enable)  {
     // Deleting a name uses the removeName menu item and removeNameButton with the remobj images.
     Names.removeName.enable();
     Names.removeNameButton.disable(false);
     Names.removeNameButton.setImage(removeNameIcon);
   } else {
     Names.removeName.disable();
     Names.removeNameButton.disable(true);
     Names.removeNameButton.setImage(removeNameGreyIcon);
   }

 }

 final void moveNameToggle(boolean enable) {

   if (enable)  {
     // Moving an object pairs the move menu item with moveObjectButton.
     Names.move.enable();
     Names.moveObjectButton.disable(false);
     Names.moveObjectButton.setImage(moveObjectIcon);
   } else {
     Names.move.disable();
     Names.moveObjectButton.disable(true);
     Names.moveObjectButton.setImage(moveObjectGreyIcon);
   }

 }

 /**
  * This toggle changes only the menu item; no toolbar button is touched.
  */
 final void connectToggle(boolean enable) {

   if (enable)  {
     Names.Connect.enable();
   } else {
     Names.Connect.disable();
   }

 }

 final void disconnectToggle(boolean enable) {

   if (enable)  {
     // Unlike connectToggle, this one also greys or restores the toolbar button and its image.
     Names.Disconnect.enable();
     Names.disconnectButton.disable(false);
     Names.disconnectButton.setImage(disconnectIcon);
   } else {
     Names.Disconnect.disable();
     Names.disconnectButton.disable(true);
     Names.disconnectButton.setImage(disconnectGreyIcon);
   }

 }



 /**
  * This enables or disables the menu item and button, but the button image is left unchanged.
  */
 final void refreshToggle(boolean enable) {

   if (enable)  {
     Names.refresh.enable();
     Names.refreshButton.disable(false);
   } else {
     Names.refresh.disable();
     Names.refreshButton.disable(true);
   }

 }

 /**
  * This toggle changes only the menu item.
  */
 final void copyToggle(boolean enable) {

   if (enable)  {
     Names.Copy.enable();
   } else {
     Names.Copy.disable();
   }

 }

 final void pasteToggle(boolean enable) {

 }

 final void deleteToggle(boolean enable) {

   if (enable)  {
     Names.Delete.enable();
   } else {
     Names.Delete.disable();
   }

 }

 /**
  * The popup toggles change only the popup menu item.
  */
 final void createContextPopUp(boolean enable) {

   if (enable)  {
     // The popup item is switched separately from the toolbar's createContextButton, so the two
     // can differ.
     Names.newContextItem.enable();
   } else {
     Names.newContextItem.disable();
   }

 }

 final void createNamePopUp(boolean enable) {

   if (enable)  {
     // newObjectItem is the popup counterpart of the addName menu item.
     Names.newObjectItem.enable();
   } else {
     Names.newObjectItem.disable();
   }

 }

 final void copyPopUp(boolean enable) {

 }

 final void pastePopUp(boolean enable) {

 }



  /**
   * The selected label decides which controls are usable. Names.hostName must match exactly, while
   * the other tests are substring checks run in order. A label containing both "(Object)" and
   * "(Context)" takes the Object branch. A label matching nothing leaves every control as it was.
   */
  public void updateIcons(String itemSelected) {

    // The host entry is the root: refresh, connect and disconnect are usable and only a new
    // context can be created under it. A null itemSelected throws here, before any toggle runs.
    if (itemSelected.equals(Names.hostName)) {
      refreshToggle(on);
      disconnectToggle(on);
      connectToggle(on);
      moveNameToggle(off);
      deleteNameToggle(off);
      nameToggle(off);
      nameContextToggle(off);
      newContextToggle(on);
      removeContextToggle(off);
      moveContextToggle(off);
      unnamedContextToggle(off);
      copyToggle(off);
      copyPopUp(off);
      pastePopUp(off);
    } else if (itemSelected.indexOf("(Object)") != -1) { 
      refreshToggle(on);
      disconnectToggle(off);
      connectToggle(off);
      moveNameToggle(on);
      deleteNameToggle(on);
      nameToggle(off);
      nameContextToggle(off);
      newContextToggle(off);
      removeContextToggle(off);
      moveContextToggle(off);
      unnamedContextToggle(off);
      copyToggle(on);
      copyPopUp(on);
      pastePopUp(off);
    } else if (itemSelected.indexOf("(Context)") != -1) {
      refreshToggle(on);
      disconnectToggle(off);
      connectToggle(off);
      moveNameToggle(off);
      deleteNameToggle(off);
      nameToggle(on);
      nameContextToggle(off);
      newContextToggle(on);
      removeContextToggle(on);
      moveContextToggle(on);
      unnamedContextToggle(on);
      copyToggle(on);
    } else if (itemSelected.indexOf("Unnamed") != -1) {
      refreshToggle(on);
      disconnectToggle(off);
      connectToggle(off);
      moveNameToggle(off);
      deleteNameToggle(off);
      nameToggle(off);
      nameContextToggle(on);
      newContextToggle(off);
      removeContextToggle(off);
      moveContextToggle(off);
      unnamedContextToggle(off);
      copyToggle(off);
      copyPopUp(off);
      pastePopUp(off);
    }

  }


 /**
  * These are readable aliases for the enable argument passed to the toggles.
  */
 boolean on = true;
 /**
  * These are ordinary instance fields rather than constants, so changing either value changes the
  * effect of every updateIcons branch.
  */
 boolean off = false;



}
