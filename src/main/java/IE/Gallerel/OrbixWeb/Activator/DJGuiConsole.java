package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb._CORBA;

import java.awt.Event;
import java.awt.Font;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.net.URL;

/**
 * A GuiConsole grabs the application's I/O and directs it to textArea.
 *
 * Also adds a Help Menu item with Help|About Activator...
 */
public class DJGuiConsole extends GuiConsole
{

   private static Font systemFont = null;
   private static final String HELPMENU = "Help";
   private static final String AppName = "Activator";
   private static final String HELPABOUT = "About Activator...";
   //back ref used to determine number of active servers
   private Activator activator = null;


   /**
    * Create a new DJGuiConsole.
    */
   public DJGuiConsole(Activator activator, String title)
   {
      super(title);

      MenuBar menubar = getMenu();
      Menu help = null;

      help = new Menu(HELPMENU);

      help.setFont(createSystemFont(12));

      help.add(new MenuItem(HELPABOUT));

      menubar.add(help);

      //try to set the icon image for this frame
      try{
         String path = ClassLauncher.searchClassPath(Constants.ICONNAME);
         if (path!=null)
         {
            URL url = new URL("file:"+path);
            Image i = getToolkit().getImage(url);
            setIconImage(i);
         }
      } catch (Exception e)
         {
         }

         this.activator = activator;
         pack();
         show();
   }

   public static Font createSystemFont(int size)
   {
   if (systemFont == null)
      {
        systemFont = new Font("sanserif", Font.PLAIN, size);
      }
   return systemFont;
   }



   /**
    * Handle Menu events
    * @see GuiConsole
    * @see Frame#handleEvent
    */
   public boolean handleEvent(Event event)
   { 
     // do special processing here then call super.handleEvent(event);
     return(super.handleEvent(event));
   }


  protected void die()
  {
      DefImplFinder finder= null;
      finder = (DefImplFinder) activator.finder();

      //if no active servers, allow immediate exit
      //NOTE - not really sure about this - given that launch keys
      //(added to launch table) are kept whether marked as ACTIVE or INACTIVE
      if (DefImplFinder.getLaunchTable().size() != 0)
         new ReallyQuitDialog(this, "Really quit?", "There are active servers - do you really want to exit?");
      else
      {
          //shut the ORB down before exiting
            _CORBA.Orbix.finalize();
         if (System.getSecurityManager() != null)
         {
            DJSecurityManager secMan=null;
            secMan = (DJSecurityManager) System.getSecurityManager();
            secMan.allowExit();
         }
         System.exit(0);
     }

 }
}
