/*
 * Implements ObjectGroup membership on a CosNaming context, where each member is a binding whose
 * name is built from its id. Adding, looking up, listing and removing members become bind,
 * resolve, list and unbind calls on m_context. Naming exceptions become duplicate_member,
 * no_such_member or BAD_PARAM, and CannotProceed ends the process. The class is abstract and sets
 * neither field itself, so m_context must be assigned before any member call. The static
 * removeAllMembers works only through the ObjectGroup interface and is reused by the random and
 * round-robin groups.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import IE.Gallerel.OrbixWeb.CosNaming.NSConverter;

import org.omg.CosNaming.BindingIteratorHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

/**
 * Server-side implementation class for instances of ObjectGroup.  ObjectGroup_impl provides
 * the methods associated with the ObjectGroup IDL interface.
 */
public abstract class ObjectGroup_impl extends  _ObjectGroupImplBase  
{
     String m_id  = null;
   /**
    * Context holding one binding per member; every member operation reads or changes it.
    */
   NamingContext m_context = null;
  /**
   * A name that is already bound raises duplicate_member; NotFound or InvalidName from bind both
   * mean the id does not form a usable name and become BAD_PARAM.
   */
  public  void addMember(member obj_proxy) throws duplicate_member {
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
    System.out.println("Error: cannotproceed exception was caught");
    System.exit(1);
   }
  }

  /**
   * Removes what members() lists, listing again until the group is empty. An id already unbound by
   * the time it is reached is skipped silently.
   */
  public  void destroy() {
   removeAllMembers(this);
  }

  /** The member loop of destroy(), shared by every kind of group. */
  static void removeAllMembers(ObjectGroup group) {
   memberIdListHolder mlh = new memberIdListHolder();
   mlh.value = group.members();
   // removed starts true so the first pass runs. A pass in which every removal fails leaves it
   // false and ends the loop instead of listing again forever. Example: members a and b are both
   // unbound, the new list is empty and the loop stops.
   boolean removed = true;
   
   while (removed && mlh.value.length > 0) {
    removed = false;
    for (int x = 0; x < mlh.value.length; x++) {
     try {
      group.removeMember(mlh.value[x]);
      removed = true;
     } catch (no_such_member nsm) {
      // something has gone *seriously* wrong
     }
    }
    mlh.value = group.members();
   }
  }

  /**
   * Resolves the member id to its bound object; an id with no binding raises no_such_member.
   */
  public  org.omg.CORBA.Object getMember(String member_id)  throws no_such_member {
   NameComponent[] ncArray = NSConverter.string_to_name(member_id);
   org.omg.CORBA.Object returnedObj  = null;
   
   try {
    returnedObj = m_context.resolve(ncArray);
   } catch (NotFound nf) {
    throw new no_such_member();
   } catch (CannotProceed cp) {
    System.out.println("Error: CannotProceed exception was caught");
    System.exit(1);
   } catch (InvalidName in) {
    throw new org.omg.CORBA.BAD_PARAM("Invalid member name: " + member_id);
   }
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
   
   // list hands back at most 1024 bindings, and the iterator for any others is destroyed unread,
   // so no more than 1024 ids are returned.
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

  public  void removeMember(String id)  throws no_such_member {
   NameComponent[] ncArray = NSConverter.string_to_name(id);
   
   try {
    m_context.unbind(ncArray);
   } catch (NotFound nf) {
    throw new no_such_member();
   }catch (InvalidName in) {
    throw new org.omg.CORBA.BAD_PARAM("Invalid member name: " + id);
   }catch (CannotProceed cp) {
    System.out.println("Error: CannotProceed exception was caught");
    System.exit(1);   
   }
  }

} // end of class ObjectGroup_impl
