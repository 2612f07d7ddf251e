package IE.Gallerel.OrbixWeb.NamingServiceGUI;

import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import marimba.gui.TreeNodeWidget;
import marimba.gui.Widget;

import org.omg.CORBA.SystemException;
import org.omg.CosNaming.BindingHolder;
import org.omg.CosNaming.BindingIteratorHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.BindingType;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotEmpty;
import org.omg.CosNaming.NamingContextPackage.NotFound;

/**
* Implementation methods for the Names class
* 
*/
public class NamesImpl {
	/**
	 * The static names field is set by every construction and serves as the owner window for all
	 * error dialogs raised by the static methods below.
	 */
	NamesImpl(Names parent) {
		names = parent;
	}
	/** Recursively expands all nodes of the specified tree */
	protected static void expandForDeletion(TreeNodeWidget treeNode) {
		// Each child is expanded before recursing into it, so hidden placeholder children are
		// replaced by real bindings before the next level is walked.
		Vector _children = treeNode.getChildren();
		for(int i = 0; i < _children.size(); i++) {
			expandNode((TreeNodeWidget)_children.elementAt(i));
			//recurse to the next level
			expandForDeletion((TreeNodeWidget)_children.elementAt(i));
		}
	}
	/** This method expands the node specified.  If the node contains a context
	   marked as unexpanded then the node specified is updated. */	
	protected static void expandNode(TreeNodeWidget currentNode) {
		// A node whose only child has an empty label still holds the hidden placeholder from
		// addDummyNode, so its contents are fetched from the naming service. Otherwise it is only
		// expanded.
		String label = new String();
		//Get the current nodes children
		Vector _children = currentNode.getChildren();
		//If this element has only one child - got to potentially expand it
		if(_children.size() == 1) {
			//Examine the label in the tree
			label = ((TreeNodeWidget)_children.elementAt(0)).label;
			//If this is always the empty string then its an unexpanded node - we want to 
			// expand it
			if(label.equals("")) {
				//Get the parent of this node
				org.omg.CORBA.Object oRef = resolve(getParent(currentNode, new NameComponent[1],1));
				if(oRef == null) return;
				//Clear the current node and update by calling updateContext()
				currentNode.clear();
				updateContext(currentNode,oRef,false);
			}
			else currentNode.expand();
		}
		else currentNode.expand();
	}
	/* Restructures or resizes the array specified */
	protected static NameComponent[] resizeArray(NameComponent[] currentName, int size) {
		
		// Returns a new array of the given size holding the old entries at the same indexes. For
		// example, [a-x, b-y] resized to 3 gives [a-x, b-y, null]. A null input gives an array of
		// nulls.
		Object temp = null;
		NameComponent[] _currentName = null;
		if(currentName != null) {
			_currentName = new NameComponent[size];
		
			try {
				System.arraycopy(currentName,0,_currentName,0, currentName.length);
			}
			catch(Exception e) {;}
		}
		else
			_currentName = new NameComponent[size];
		
		return _currentName;
	}
	/** This methods  returns a name component array describing the structure of the tree.*/
	protected static NameComponent[] getParent(TreeNodeWidget childNode, NameComponent[] _child, int position)	{
		// Labels have the form "ID-KIND (Type)". ID is the text before the first '-', and KIND
		// runs from there to the first space. For example, "a-x (Context)" gives id "a" and kind
		// "x".
		String s = new String();
		String ID = new String();
		String KIND = new String();
		// The host node has no name component, so it yields a one-element array with a null entry.
		if(childNode.label.equals(Names.hostName)) {
			NameComponent[] current = new NameComponent[1];
			return current;
		}
		TreeNodeWidget parentNode = (TreeNodeWidget)childNode.getParent();
		// Walks upward, storing each level at position-1, so the array fills leaf first. For host
		// > a-x > b-y starting at b-y: [b-y], then [b-y, a-x], reversed to [a-x, b-y].
		while(!childNode.label.equals(Names.hostName)) {
			//GetID and KIND for each node
			// get the ID and Kind
			if(parentNode.label.equals(Names.hostName)) {
				// The last level below the host is added here, because the return just below skips
				// the common step.
				s = new String(childNode.label.substring(0,childNode.label.indexOf(' ')));
				ID = new String(s.substring(0,s.indexOf('-')));
				KIND = new String(s.substring(s.indexOf('-') + 1,s.length()));
				_child = resizeArray(_child,position);
				//add a component for this node
				_child[position-1] = new NameComponent(ID,KIND);
			}
			if(parentNode.label.equals(Names.hostName)) {
				//Reverse the array to get a name usable by the naming service
				_child = reverseName(_child);
				return _child;
			}
			// get the ID and Kind
			s = new String(childNode.label.substring(0,childNode.label.indexOf(' ')));
			ID = new String(s.substring(0,s.indexOf('-')));
			KIND = new String(s.substring(s.indexOf('-') + 1,s.length()));
			_child = resizeArray(_child,position);
			//add a component for this node
			_child[position-1] = new NameComponent(ID,KIND);
			//increment the current position
			position++;
		
			// move up to the parent node
			childNode = parentNode;
			parentNode = (TreeNodeWidget)childNode.getParent(); 
		} // while(..)
		// Should never get here
		NameComponent[] err = new NameComponent[1];
		return err;   
	}
	/** Examine the current tree to see if the node above already exists 
	   If it is not in the current tree, return false
	*/
	protected static final boolean nodeExists(TreeNodeWidget parent, TreeNodeWidget childNode) {
		//Get the current child contexts of the specified node.
		Vector _children = parent.getNodes();
		for(int i = 0; i < _children.size(); i++) {
			// check each current node to see if the specified node exists. 
			if(((TreeNodeWidget)_children.elementAt(i)).label.equals(childNode.label)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Fills the node with the bindings of the given context. Only the first component of each
	 * binding name is used. With check true, a binding is skipped when a child with the same label
	 * already exists.
	 */
	protected static void updateContext(TreeNodeWidget currentNodePath, org.omg.CORBA.Object objRef, boolean check) {
		BindingHolder bin = new BindingHolder();
		BindingListHolder blist = new BindingListHolder();
		BindingIteratorHolder bi =  new BindingIteratorHolder();
		//wrapper class
	    NamingContext nc = NamingContextHelper.narrow(objRef);
		String s = new String();
		//get the binding list into current scope.
	
		
		
		try {
			// Asking for zero bindings in the list means every binding arrives through the
			// iterator. A null iterator therefore means there is nothing to add.
			nc.list(0, blist, bi);
		}
		catch(SystemException e) {
			_errorWindow = new errorWindow(names,"Exception updating context.",e.toString());
			return;
		}
		
		bin = new BindingHolder();
		try {
			if(bi.value != null) {
				// Get the bindings sequentially.
				while(bi.value.next_one(bin)) {
					s = new String();
					String binding = new String();
					TreeNodeWidget objectNode = null;
					binding = s + bin.value.binding_name[0].id + '-' + bin.value.binding_name[0].kind;
					if(bin.value.binding_type == BindingType.nobject) {
						objectNode = makeNode(bin.value.binding_name[0].id,bin.value.binding_name[0].kind,"(Object)");
						//When check is true a binding is only added if no node with the
						//same label exists yet.
						if(check) {
							// If this is an object reference I will only enter it the node does not already exist. 
							if(nodeExists(currentNodePath,objectNode) == false) {
								expandNode(currentNodePath);
								currentNodePath.add(objectNode);
							}
						}else {
							//At this point entering a name reference. I will enter it regardless
							currentNodePath.add(objectNode);
						}
					}
					else {
						//If not an object entry into the bindings then it must be a context, 
						//so set the appropriate icon
						objectNode = makeNode(bin.value.binding_name[0].id,bin.value.binding_name[0].kind,"(Context)");
						// Context nodes get a hidden placeholder child so they show as expandable
						// and are filled only when opened.
						if(check) {
							if(nodeExists(currentNodePath,objectNode) == false) {
								//Expand current node first.
								expandNode(currentNodePath);
								//insert contexts.
								currentNodePath.add(objectNode);
								//Add a bogus node so we can expand the tree in the future
								addDummyNode(objectNode);
							}
						}else {
							currentNodePath.add(objectNode);
							addDummyNode(objectNode);
						}
					}
				
				}
			}
		}catch(SystemException e) {
			_errorWindow = new errorWindow(names,"An unexpected error occured while updating the names tree.",e.toString());
		}
		// The shared _errorWindow is cleared so later null checks in other methods only see their
		// own errors.
		if(_errorWindow != null) {
			_errorWindow.dispose();
			_errorWindow = null;
		}
	}//updateContext()
	
	/** Method to insert a dummy node to the context tree - used to signify that 
	   this node has unexpanded contexts */
	protected final static void addDummyNode(TreeNodeWidget currentNode) {	
		// The empty label is the marker expandNode tests for. Nothing else should be given an
		// empty label.
		TreeNodeWidget dummyNode = new TreeNodeWidget("");
		// make it one node invisible
		((Widget)dummyNode).hide();
		// The node is collapsed so the placeholder is not shown and the node reads as unexpanded.
		currentNode.collapse();
		currentNode.add(dummyNode);
	}
	/** Procedure to reverse the order of the array contents */
	protected static NameComponent[] reverseName(NameComponent[] name) {
		NameComponent[] _temp;
		// For example, [a, b, c] becomes [c, b, a]. An empty array gives an empty array.
		int length = name.length;
		_temp = new NameComponent[length];
		int j = length - 1;
		// store name
		for(int i = 0; i < length; i++) {
			_temp[i] = name[j--];
		}
		return(_temp);
	}
	/** This method resolves a contextually relevant name agains the naming service The contexts 
	   Object reference is returned.
	*/
	protected final static org.omg.CORBA.Object resolve(NameComponent[] name)	{
		// Returns null on any naming failure, so callers must test the result before using it.
		org.omg.CORBA.Object oRef = null;

		try {
			oRef = Names.rootContext.resolve(name);
		}
		catch(SystemException e) {
			_errorWindow = new errorWindow(names,"Error can't resolve context." + nameArrayToString(name),e.toString());
		}
		catch(NotFound f) {
			_errorWindow = new errorWindow
				(names,"The context '" + nameArrayToString(name) + "' could not be found.",f.toString());
		}
		catch(CannotProceed e)	{
			_errorWindow = new errorWindow(names,"Error resolving context '" + nameArrayToString(name) + "'",e.toString());
		}
		catch(InvalidName f) {
			_errorWindow = new errorWindow(names,"The context '" + nameArrayToString(name) + "' is invalid.",f.toString());
		}
		if(_errorWindow != null) {
			_errorWindow.dispose();
			_errorWindow = null;
		}
		return(oRef);
	}
	/** This method updates the object information display in the window.*/
	protected static void updateObjectInfo(NameComponent[] name)
	{
		org.omg.CORBA.Object oRef = null;
		IOR ior = null;
		String id;
		oRef = resolve(name);
	
		if(oRef != null) {
			// get IOR
			ior = _OrbixWeb.Object(oRef)._getIOR();
			// update information in textfields
			Names.typeID.setText(ior.typeID());
			Names.orHost.setText(ior.host());
			Names.orPort.setText((new Integer(ior._port())).toString());
			// Each key byte becomes one char with a zero high byte, so the raw key is shown
			// without charset decoding.
			id = new String(ior.objectKey(),0);
			Names.objectKey.setText(id);	
		}else {
			_errorWindow = new errorWindow(names,
				"An error occured displaying the objects information.",null);
		}
	}
	/*Utility method to create a TreeNode and set the appropriate icons based
	   on the objectType field - which may be either '(Context)' or '(Object)'
	*/
	protected static TreeNodeWidget makeNode(String id, String kind, String objectType) {
		String s = new String();
		TreeNodeWidget currentNode = null;
		// Produces labels like "id-kind (Context)". An objectType other than the two handled
		// values returns null.
		String binding = s + id + '-' + kind;
		if(objectType.equals("(Context)")) {
			binding += " (Context)";
			currentNode = new TreeNodeWidget(binding);
			try {
				// On Windows the image path is given as a file URL. If the URL is malformed, the
				// node is kept without an image.
				if(Names.isWindows()) {
					currentNode.setImage((new URL("file:///" + Names.nsLocation + Names.separator + "images" + Names.separator +"context.gif").toString()));
					currentNode.setExpandSrc((new URL("file:///" + Names.nsLocation 
							+ Names.separator + "images" + Names.separator + "context.gif").toString()));
				}else {
					currentNode.setImage(Names.nsLocation + Names.separator + "images" + Names.separator +"context.gif");
					currentNode.setExpandSrc(Names.nsLocation + Names.separator + "images" + Names.separator +"context.gif");
				}
			}catch(java.net.MalformedURLException e) {;}
		}else if(objectType.equals("(Object)")) {
			binding += " (Object)";
			currentNode = new TreeNodeWidget(binding);
			try {
				if(Names.isWindows()) {
					currentNode.setImage((new URL("file:///" + Names.nsLocation + Names.separator + "images" + Names.separator +"object.gif").toString()));
					currentNode.setExpandSrc((new URL("file:///" + Names.nsLocation
							+ Names.separator + "images" + Names.separator + "object.gif").toString()));
				}else {
					currentNode.setImage(Names.nsLocation + Names.separator + "images" + Names.separator +"object.gif");
					currentNode.setExpandSrc(Names.nsLocation + Names.separator + "images" + Names.separator +"object.gif");
				}
			}catch(java.net.MalformedURLException e) {;}
		}
		return(currentNode);
	}
	/** Adds a node of the given type ("Context", "Object" or "Unnamed") below
	   the specified node of the tree.
	*/
	protected static void addNodeToTree(TreeNodeWidget currentNode, String id, String kind, String contextType) {
		TreeNodeWidget _nNode = null;
		String binding = new String();
		// The "id-kind" prefix is written only when both parts are non-empty.
		if((!(id.equals(""))) && (!(kind.equals("")))) {
			binding += id + '-' + kind;
		}
		if(contextType.equals("Context")) {	
			// make an appropriate _node.
			binding += " (Context)";
			_nNode = new TreeNodeWidget(binding);
			try {
				if(Names.isWindows()) {
					_nNode.setImage((new URL("file:///" + Names.nsLocation + Names.separator + "images" + Names.separator +"context.gif").toString()));
					_nNode.setExpandSrc((new URL("file:///" + Names.nsLocation
							+ Names.separator + "images" + Names.separator + "context.gif").toString()));
				}else {
					_nNode.setImage(Names.nsLocation + Names.separator + "images" + Names.separator +"context.gif");
					_nNode.setExpandSrc(Names.nsLocation + Names.separator + "images" + Names.separator +"context.gif");
				}
			}catch(java.net.MalformedURLException e) {;}
		}else if(contextType.equals("Object")) {	
			binding += " (Object)";
			_nNode = new TreeNodeWidget(binding);
			try {
				if(Names.isWindows()) {
					_nNode.setImage((new URL("file:///" + Names.nsLocation + Names.separator + "images" + Names.separator +"object.gif").toString()));
					_nNode.setExpandSrc((new URL("file:///" + Names.nsLocation
							+ Names.separator + "images" + Names.separator + "object.gif").toString()));
				}else {
					_nNode.setImage(Names.nsLocation + Names.separator + "images" + Names.separator +"object.gif");
					_nNode.setExpandSrc(Names.nsLocation + Names.separator + "images" + Names.separator +"object.gif");
				}
			}catch(java.net.MalformedURLException e) {;}
		}else if(contextType.equals("Unnamed")) {
			try {
				// Unnamed nodes are numbered from the shared counter, for example "Unnamed
				// Context1", then "Unnamed Context2". They are excluded from treeToStringVector.
				binding +=  "Unnamed Context"  + unnamedCounter;
				_nNode = new	TreeNodeWidget(binding);
				unnamedCounter++;
				if(Names.isWindows()) {
					_nNode.setImage((new URL("file:///" + Names.nsLocation + Names.separator + "images" + Names.separator +"unbound.gif").toString()));
					_nNode.setExpandSrc((new URL("file:///" + Names.nsLocation
							+ Names.separator + "images" + Names.separator + "unbound.gif").toString()));
				}else {
					_nNode.setImage(Names.nsLocation + Names.separator + "images" + Names.separator +"unbound.gif");
					_nNode.setExpandSrc(Names.nsLocation + Names.separator + "images" + Names.separator +"unbound.gif");
				}
			}catch(java.net.MalformedURLException e) {;}		
		}
		currentNode.add(_nNode);
		// The tree display is refreshed after every insertion.
		Names.treeClicked();
	} //addNodeToTree()
	/** This method has two functions. The first will remove the node that is input,
	   and the second
		will remove all nodes that are children. 
		The current context arrays 
		and tree structure must be re-examined to ensure that the tree can 
	 be kept in syncrinization with the naming service.
	*/
	static void deleteNode(boolean deleteTree) {
		// With deleteTree false only the selected node is handled. With true its descendants are
		// handled first, and then this method recurses with false for the node itself.
		boolean success = true;	
		if(deleteTree == false ) {
			if(!Names.currentNode.label.equals(Names.hostName))	{
				try {
					// The reference is resolved before unbinding, because after unbind the name no
					// longer resolves and the context could not be reached to destroy it.
					org.omg.CORBA.Object oRef = resolve(Names.currentName);
					// an object's name is only unbound; narrowing the object would fail
					if(Names.currentNode.label.indexOf("(Object)") < 0) {
						NamingContext context = NamingContextHelper.narrow(oRef);
						context.destroy();
					}
					Names.rootContext.unbind(Names.currentName);
				}
				catch(SystemException e) {
					_errorWindow = new errorWindow (names,"Unexpected exception removing context '" + nameArrayToString(Names.currentName) + "'.", e.toString());
					success = false;
				}
				catch(NotFound f) {
					_errorWindow = new errorWindow
					(names,"The context'" + nameArrayToString(Names.currentName) + "' could not be found. "
								,f.toString());
					success = false;
				}
				catch(CannotProceed e) {	
					_errorWindow = new errorWindow
					(names,"Error, can't remove Context '" +nameArrayToString(Names.currentName) + "'",e.toString());
					success = false;
				}
				catch(InvalidName f) {
					_errorWindow = new errorWindow(names,"The context '" + nameArrayToString(Names.currentName) +
						"' is invalid.",f.toString());
					success = false;
				}
				catch(NotEmpty f) {
					_errorWindow = new errorWindow(names,"The context '" + nameArrayToString(Names.currentName) +
						"' cannot be removed.",f.toString());
					success = false;
				}
				if(_errorWindow != null) {
					_errorWindow.dispose();
					_errorWindow = null;
				}
			}
			// The node is taken out of the tree unless removing it from the naming service failed.
			if(success) {
				((Widget) Names.currentNode).remove();
				Names.typeID.setText("");
				Names.orHost.setText("");
				Names.orPort.setText("");
				Names.objectKey.setText("");
			}
		}
		else{
			Vector descendants = Names.currentNode.getAllNodes();
			Object current = null;
			String ID = new String();
			String KIND = new String();
			String sType = new String();
			// remove the descendants from the last one up, destroying their contexts
			for(int i = (descendants.size() -1); i > 0 ; i--) {
				TreeNodeWidget node = (TreeNodeWidget)descendants.elementAt(i);
				getID_Kind(node,sType,ID,KIND);
				sType = node.label.indexOf("(Object)") < 0 ? "(Context)" : "";
				NameComponent[] name = new NameComponent[1];
				name[0] = new NameComponent(ID,KIND);
				// getParent overwrites index 0 with the node's own component. It must run before
				// the node is removed, because it follows parent links up to the host.
				NameComponent[] parent = getParent(node,name,1);
				((Widget) node).remove();
				try {
					// objects are only unbound, contexts are destroyed first
					if(!sType.equals("")) {
						NamingContext context = NamingContextHelper.narrow(resolve(parent));
						context.destroy();	
					}
					Names.rootContext.unbind(parent);
				}
				catch(SystemException e) {
					_errorWindow = new errorWindow(names,"Unexpected exception removing context '" + nameArrayToString(Names.currentName) + "'.", e.toString());
					success = false;
				}
				catch(NotFound f) {
					_errorWindow = new errorWindow
					(names,"The context'" + nameArrayToString(Names.currentName) + "' could not be found. "
								,f.toString());
					success = false;
				}
				catch(CannotProceed e) {	
					_errorWindow = new errorWindow
					(names,"Error, can't remove Context '" +nameArrayToString(Names.currentName) + "'",e.toString());
					success = false;
				}
				catch(InvalidName f) {
					_errorWindow = new errorWindow(names,"The context '" + nameArrayToString(Names.currentName) +
						"' is invalid.",f.toString());
					success = false;
				}
				catch(NotEmpty m) {
					_errorWindow = new errorWindow(names,"The context '" + nameArrayToString(Names.currentName) +
						"' cannot be removed.",m.toString());
					success = false;
				}
				if(_errorWindow != null) {
					_errorWindow.dispose();
					_errorWindow = null;
				}
			}
			// The selected node itself is removed only when every descendant was handled without
			// an error.
			if(success) {
				deleteNode(false);
			}
		}
	}
	/** This method is used to extract the ID and KIND components from a TreeNode label.*/
	static void getID_Kind(TreeNodeWidget node, String sType, String ID, String KIND) {
		// The label is split as in getParent. A label without a space or '-' throws
		// StringIndexOutOfBoundsException.
		String s = new String(node.label.substring(0,node.label.indexOf(' ')));
		ID = new String(s.substring(0,s.indexOf('-')));
		Names.outputWindow.append(ID);
		KIND = new String(s.substring(s.indexOf('-') + 1,s.length()));
	}
	
	/** Procedure to print the string versions of name arrays */
	protected static String nameArrayToString(NameComponent[] name) {
		String sTemp = new String();
		// For example, [a-x, b-y] becomes "a-x.b-y". An empty array gives "".
		int length = name.length;
		for(int i = 0; i < length; i++) {

			sTemp += name[i].id + "-" + name[i].kind;
			if(i != (length -1)) {
				// add '.' for naming context
				sTemp += ".";
			}
		}
		return(sTemp);
	}
	/** Procedure to turn string references into name references - assumes ID-KIND format */
	protected static NameComponent[] stringToName(String sTemp) throws Exception {
		// create a number of input data structures
		NameComponent[] _name = null;
		NameComponent _component = null;
		String idKind = null;
		// create an array of StringTokenizers objects, 
		//each element of the array is a delimited part
		String delim = ".";
		// For example, "a-x.b-y" gives two components. Empty segments between dots are skipped,
		// and an empty string gives a zero-length array.
		StringTokenizer st = new StringTokenizer(sTemp,delim);
		//create an array of NameComponents based on the number of StringTokens
		int count = st.countTokens();
		_name = new NameComponent[count];
		delim = "-";
		int i = 0;
		String id = null;
		String kind = null;
		StringTokenizer stLocal = null;
		try {
			while(st.hasMoreTokens()) {
				idKind = new String(st.nextToken());
				stLocal = new StringTokenizer(idKind,delim);
				// A segment without '-' throws here and is reported as an invalid string; "a-"
				// gives the empty kind. In "a-b-c" only a and b are used.
				id = stLocal.nextToken();
				kind = stLocal.hasMoreTokens() || idKind.indexOf(delim) < 0 ? stLocal.nextToken() : "";
				_name[i] =  new NameComponent(id,kind);
				i++;
			} // while
		}catch(Exception e) {
			throw new Exception("The input string is invalid.");
		}
		return(_name);
	}
	/** This method allows a tree to be converted to strings.
	   Each context node in the hierarchy is reconstructed from the namecomponents
	   and a vector of the strings returned to the calling method
	*/
	protected static Vector treeToStringVector() {
		TreeNodeWidget childNode = null;
		Vector treeNodes = Names.root.getNodes();
		Vector stringRep = new Vector(20);
		NameComponent[] name = new NameComponent[1];
		//Remove hostname since this is not needed in the name.
		treeNodes.removeElementAt(0);
		for(int i = 0; i < treeNodes.size(); i++) {
			childNode = (TreeNodeWidget)treeNodes.elementAt(i);
			if((childNode.label.indexOf("(Object)") < 0) && (childNode.label.indexOf("Unnamed Context") < 0)) {
				// The same one-element array is passed each time. getParent copies it before
				// writing, so earlier results are not changed.
				String temp = nameArrayToString(getParent(childNode,name,1));
				stringRep.addElement(temp);
			}
		}
		return(stringRep);
	} //treeToStringVector();
	
	static TreeNodeWidget copyNode = null;
	static TreeNodeWidget pasteToNode = null;
	/**
	 * Starts at 1, so the first unnamed context is labelled "Unnamed Context1".
	 */
	static int unnamedCounter = 1;
	static errorWindow _errorWindow = null; 
	static Names names;
}
