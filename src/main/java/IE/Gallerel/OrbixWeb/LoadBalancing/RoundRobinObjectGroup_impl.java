/*
 * Stores a group's members as bindings in a naming context and hands them out in turn through
 * pick. The member operations map to bind, resolve, unbind and list on m_context; naming
 * exceptions become the group's own exceptions, and CannotProceed exits the process. pick advances
 * the cursor m_lastOne, wraps it to the list length and resolves that binding, so the rotation
 * follows the order in which list returns bindings. destroy empties the group through
 * ObjectGroup_impl.removeAllMembers before handing it to ObjectGroupFactory_impl.destroy.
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
 * Server-side implementation class for instances of RoundRobinObjectGroup.  RoundRobinObjectGroup_impl provides
 * the methods associated with the RoundRobinObjectGroup IDL interface.
 */
public class RoundRobinObjectGroup_impl extends  _RoundRobinObjectGroupImplBase  implements RoundRobinObjectGroup
{
  /**
   * Index of the member returned by the last pick; it starts at -1 so the first pick, which
   * increments it, uses index 0.
   */
  private int m_lastOne;

  NamingContext m_context;
  String m_id;
  public RoundRobinObjectGroup_impl(NamingContext nc, String id, NSloader nsl) {
   super(id,nsl);
   m_context = nc;
   m_lastOne = -1;
   m_id = id;
  }

  public  void addMember(member obj_proxy) throws duplicate_member {
   NSHelper.print("Entering addMember to a RoundRobin group");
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
   NSHelper.print("Leaving addMember to a RoundRobin group");
  }

  public  void destroy() {
   NSHelper.print("Entering destroy in a RoundRobin group");
   ObjectGroup_impl.removeAllMembers(this);
   ObjectGroupFactory_impl.destroy(this);
   NSHelper.print("Leaving destroy in a RoundRobin group");
  }

  public  org.omg.CORBA.Object getMember(String member_id)  throws no_such_member {
   NSHelper.print("Entering getMember from a RoundRobin group");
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
   } catch(Exception e) {
         NSHelper.print("Caught an exception while calling resolve in getMember"); 
         throw (RuntimeException) e;
   }
   NSHelper.print("Leaving getMember from a RoundRobin group");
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
   
   // list returns at most 1024 bindings and the iterator for the rest is destroyed, so only the
   // first 1024 ids are returned.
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

  public  org.omg.CORBA.Object pick() {
   NSHelper.print("Entering pick");
   
   // The cursor moves before listing, so a retried pick also moves on to the next position.
   m_lastOne++;
   BindingListHolder blh = new BindingListHolder();
   BindingIteratorHolder bih = new BindingIteratorHolder();
   int numBindings = 1024;
   org.omg.CORBA.Object obj = null;
   
   try {
    m_context.list(numBindings,blh,bih);
    if (bih.value != null) {
     bih.value.destroy();
    }
    if (blh == null) {
     NSHelper.print("pick is returning a null BindingListHolder");
     return null;
    }
    // The wrap is checked against the current list, so a group that has shrunk restarts at 0.
    // Example: with three members, picks use 0, 1 and 2, then the cursor reaches 3 and goes back
    // to 0.
    if (m_lastOne >= blh.value.length)
     m_lastOne = 0;
    NSHelper.print(new StringBuffer("m_lastOne is ").append(m_lastOne).toString());

    // On an empty list index 0 is out of bounds; the outer catch absorbs that, and pick returns
    // null.
    NameComponent[] nameArray = blh.value[m_lastOne].binding_name;
    
    // A member removed since the list is retried; other resolve failures end the process, so
    // the outer catch never sees them.
    try  {
     NSHelper.print("call resolve from rr pick");
     obj = m_context.resolve(nameArray);
     NSHelper.print("resolve returned from rr pick");
    } catch (CannotProceed cp) {
     System.out.println("Error:  unexpected exception caught while trying to pick a round robin member.  Ensure that the group has not been corrupted");
     System.exit(1);
    } catch (InvalidName in) {
     System.out.println("Error:  unexpected exception caught while trying to pick a round robin member.  Ensure that the group has not been corrupted");
     System.exit(1);
    } catch (NotFound nf) {
     return pick();
    }
   } catch(Exception ex) {
         // Catches runtime failures from list, the array access or a nested pick; obj stays null,
         // so such a call returns null.
         NSHelper.print("Caught it in pick"); 
   }
   NSHelper.print("Leaving pick");
   return obj;
  }

  /**
   * A missing id raises no_such_member, the exception that removeAllMembers skips over.
   */
  public  void removeMember(String id)  throws no_such_member {
   NSHelper.print("Entering removeMember from a RoundRobin group");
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
   NSHelper.print("Entering removeMember from a RoundRobin group");
  }

}  // end of class RoundRobinObjectGroup_impl
