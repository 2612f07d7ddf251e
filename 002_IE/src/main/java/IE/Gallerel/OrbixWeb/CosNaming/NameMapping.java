/*
 * Pairs one NSEntry with its object reference so a context can store, rebuild and report a
 * binding. The reference is kept as a string in the entry and may also be held as an object in
 * objectRef. The component constructor caches the object it is given. For a mapping built from
 * bytes, getObject converts the string through the ORB on its first call and reuses the result
 * afterwards. getBinding turns the entry into a CosNaming Binding with a single name component.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb._CORBA;

import org.omg.CORBA.SystemException;
import org.omg.CosNaming.Binding;
import org.omg.CosNaming.BindingType;
import org.omg.CosNaming.NameComponent;

public class NameMapping
{
        public NSEntry entry;
        private org.omg.CORBA.Object objectRef;

        public int length()
        {
                return entry.length();
        }

        public String id()
        {
                return entry.id;
        }

        public final org.omg.CORBA.Object getObject() throws SystemException
        {
                if (this.objectRef == null)
                {
                        objectRef = _CORBA.Orbix.string_to_object(entry.objectRef);
                }
                return objectRef;
        }

        protected byte[] toByteArray()
        {
                return entry.toByteArray();
        }

        public String toString()
        {
                return entry.toString();
        }


        public Binding getBinding()
        {
                NameComponent[] namingArray = new NameComponent[1];
                // Only the entry's own id and kind are used, so the binding name always has
                // exactly one component.
                namingArray[0] = new NameComponent(entry.id, entry.kind);
                Binding binding = null;
                if (entry.bindingType.equals("ncontext"))
                {
                        binding = new Binding(namingArray, BindingType.ncontext);
                }
                else
                {
                        binding = new Binding(namingArray, BindingType.nobject);
                }
                return binding;
        }


        public NameMapping(byte [] byteArray)
        {
                entry = new NSEntry(byteArray);
        }


        public NameMapping(NameComponent[] namingArray, int contextOrNo, org.omg.CORBA.Object ref)
        {
                String objectRef = new String();
                this.objectRef = ref;
                objectRef = _CORBA.Orbix.object_to_string(ref);
                String bindingType = null;
                // Only the value 1 marks a context; any other value stores "nobject". Only the
                // first element of namingArray is kept in the entry.
                if (contextOrNo == 1)
                {
                        bindingType = new String("ncontext");
                }
                else
                {
                        bindingType = new String("nobject");
                }
                entry = new NSEntry(namingArray[0].id, namingArray[0].kind, objectRef, bindingType);
        }
}
