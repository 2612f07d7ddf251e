/*
 * Keeps a group's members as bindings in a naming context and hands them out at random through
 * pick. addMember, getMember, removeMember and members become bind, resolve, unbind and list on
 * m_context; naming errors map to the group's exceptions, and CannotProceed exits the process.
 * pick lists the context, draws an index from a shared java.util.Random and resolves that binding,
 * listing again if it has vanished. destroy empties the group through
 * ObjectGroup_impl.removeAllMembers and then passes it to ObjectGroupFactory_impl.destroy.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import IE.Gallerel.OrbixWeb.CosNaming.NSConverter;
import IE.Gallerel.OrbixWeb.CosNaming.NSHelper;
import IE.Gallerel.OrbixWeb.CosNaming.NSloader;

import org.omg.CosNaming.BindingIteratorHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

/**
 * Server-side implementation class for instances of RandomObjectGroup.  RandomObjectGroup_impl provides
 * the methods associated with the RandomObjectGroup IDL interface.
 */
public class RandomObjectGroup_impl extends  _RandomObjectGroupImplBase  implements RandomObjectGroup
{
  public NamingContext m_context;
  public String m_id;
  /**
   * Static, so it is created once when the class loads and every group in the process draws from
   * it.
   */
  private static final java.util.Random s_rand = new java.util.Random();
  /**
   * The id and loader go to the base class; the context becomes the store for all member bindings.
   */
  public RandomObjectGroup_impl(NamingContext nc, String id,NSloader nsl) {
   super(id,nsl);
   m_context = nc;
   m_id = id;
  }

  /**
   * AlreadyBound becomes duplicate_member; NotFound and InvalidName both mean the id is not a
   * usable name and become BAD_PARAM.
   */
  public void addMember(member obj_proxy) throws duplicate_member {
   NSHelper.print("Entering addMember to a Random group");
   NameComponent[] ncArray = NSConverter.string_to_name(obj_proxy.id);
   
   try {
    m_context.bind(ncArray,obj_proxy.obj);
   } catch (AlreadyBound ab) {
    throw new duplicate_member();
   } catch (NotFound nf) {
    throw new org.omg.CORBA.BAD_PARAM("Invalid member name: " + obj_proxy.id);
   } catch (InvalidName in) {
    throw new org.omg.CORBA.BAD_PARAM("Invalid member name: " + obj_proxy.id);
   } catch (CannotProceed cp) {
    System.out.println("I don't think that this should be caught - cannot proceed");
    System.exit(1);
   }
   NSHelper.print("Leaving addMember to a Random group");
  }

  public  void destroy() {
   NSHelper.print("Entering destroy for a Random group");
   // Members are unbound before the group itself is handed to the factory.
   ObjectGroup_impl.removeAllMembers(this);
   ObjectGroupFactory_impl.destroy(this);
   NSHelper.print("Leaving destroy for a Random group");
  }

  public  org.omg.CORBA.Object getMember(String member_id)  throws no_such_member {
   NSHelper.print("Entering getMember from a Random group");
   NameComponent[] ncArray = NSConverter.string_to_name(member_id);
   org.omg.CORBA.Object returnedObj  = null;
   
   try {
    returnedObj = m_context.resolve(ncArray);
   } catch (NotFound nf) {
    throw new no_such_member();
   } catch (CannotProceed cp) {
    System.out.println("I don't think that this should be caught - cannot proceed");
    System.exit(1);
   } catch (InvalidName in) {
    throw new org.omg.CORBA.BAD_PARAM("Invalid member name: " + member_id);
   }
   NSHelper.print("Leaving getMember from a Random group");
   return returnedObj;
  }

  public  String id() {
   return m_id;
  }

  public  String[] members() {
   BindingListHolder blh = new BindingListHolder();
   BindingIteratorHolder bih = new BindingIteratorHolder();
   memberIdListHolder mlh = new memberIdListHolder();
   int numBindings = 1024;
   
   // At most 1024 bindings are returned, and the iterator for any others is destroyed unread, so
   // larger groups list only their first 1024 ids.
   m_context.list(numBindings,blh,bih);
   if (bih.value != null) {
    bih.value.destroy();
   }
   int numObjects = blh.value.length;
   mlh.value = new String[numObjects];
   
   for (int i = 0; i < numObjects; i++) {
    mlh.value[i] = NSConverter.name_to_string(blh.value[i].binding_name);
   }
   return mlh.value;
  }

  /**
   * Chooses uniformly among at most the first 1024 listed bindings. An empty group returns null.
   */
  public  org.omg.CORBA.Object pick() {
   BindingListHolder blh = new BindingListHolder();
   BindingIteratorHolder bih = new BindingIteratorHolder();
   int numBindings = 1024;
   org.omg.CORBA.Object returnableObj=null;
   int listIndex = 0;
   
   m_context.list(numBindings,blh,bih);
   if (bih.value != null) {
    bih.value.destroy();
   }
   // Returning here on an empty list keeps nextInt from receiving zero, which it rejects with
   // IllegalArgumentException.
   if (blh.value == null || blh.value.length == 0) {
    return null;
   }
   
   // One shared generator is used for all calls.
   listIndex = s_rand.nextInt(blh.value.length);
   
   // Example: with three bindings nextInt(3) yields 0, 1 or 2, each equally likely, and that
   // binding's name is resolved.
   NameComponent[] nameArray = blh.value[listIndex].binding_name;
   // A member removed since the list is retried; other resolve failures end the process.
   try {
    returnableObj = m_context.resolve(nameArray);
   } catch (CannotProceed cp) {
    System.out.println("Error:  unexpected exception caught while trying to pick a random member.  Ensure that the group has not been corrupted");
    System.exit(1);
   } catch (InvalidName in) {
    System.out.println("Error:  unexpected exception caught while trying to pick a random member.  Ensure that the group has not been corrupted");
    System.exit(1);
   } catch (NotFound nf) {
    // The retry lists the context again, so the removed binding is no longer there, and it draws a
    // fresh index.
    return pick();
   }
   return returnableObj;
  }

  /**
   * Unbinding an id that is not bound raises no_such_member, which removeAllMembers catches so it
   * can skip ids that are already gone.
   */
  public  void removeMember(String id)  throws no_such_member {
   NSHelper.print("Entering removeMember from a Random group");
   NameComponent[] ncArray = NSConverter.string_to_name(id);
   
   try {
    m_context.unbind(ncArray);
   } catch (NotFound nf) {
    throw new no_such_member();
   }catch (InvalidName in) {
    throw new org.omg.CORBA.BAD_PARAM("Invalid member name: " + id);
   }catch (CannotProceed cp) {
    System.out.println("I don't think that this should be caught - CannotProceed");
    System.exit(1);   
   }
   NSHelper.print("Leaving removeMember from a Random group");
  }
} // end of class RandomObjectGroup_impl
