/*
 * Implements a CosNaming naming context that keeps its direct bindings in a Hashtable and persists
 * them to a file named after its marker, under NSProperties.repository. load rebuilds a context by
 * reading that file one mapping per line into the table. The root file's first line also carries
 * the shared next-marker counter. save rewrites the whole file, while save(key, nm) appends one
 * mapping after a bind. For a name with several components, all but the last component are
 * resolved here, and the call is forwarded to the context found. new_context names contexts from
 * the counter and saves root, so the counter outlives a restart.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.PERSIST_STORE;
import org.omg.CORBA.SystemException;
import org.omg.CosNaming.Binding;
import org.omg.CosNaming.BindingIteratorHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.BindingType;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotEmpty;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.CosNaming.NamingContextPackage.NotFoundReason;
import org.omg.CosNaming._NamingContextImplBase;

/**
 * Implementation of the NamingContext IDL interface
 */
public class NamingContext_Impl extends _NamingContextImplBase {
    /**
     * Passes marker and loader to the base class and keeps the loader for contexts made by
     * new_context. The table's capacity and load factor come from NSProperties. A context built
     * with marker "root" registers itself as NSProperties.m_root, which new_context saves after
     * each counter increment.
     */
    public NamingContext_Impl(String marker, NSloader NSLoader_Obj)
            throws SystemException {
        super(marker, NSLoader_Obj);
        m_loader = NSLoader_Obj;
        nsTable = new Hashtable(NSProperties.IT_NS_HASH_TABLE_SIZE,
                NSProperties.IT_NS_HASH_TABLE_LOAD_FACTOR);
        // Root.
        if (marker.equals("root")) {
            NSProperties.m_root = this;
        }
    }

    /**
     * The path is accepted only if it is an existing directory that is writable. On either failure
     * an error is printed, NSProperties.repository is left unchanged and false is returned.
     */
    public static boolean setRepository(String name) {
        File file = new File(name);
        if (!file.isDirectory()) {
            NSHelper.print("Error. The specified repository " + name
                    + " is not a directory.", nonDebug);
            return false;
        }
        if (!file.canWrite()) {
            NSHelper.print(
                    "Error. No write permissions for specified repository, "
                            + name, nonDebug);
            return false;
        }
        NSProperties.repository = new String(name);
        return true;
    }

    /**
     * Load a naming context
     */
    public static NamingContext_Impl load(String m_marker, NSloader NSLoader_Obj) {
        // isRoot is 1 only for marker "root". Only the root file starts with a counter line, and
        // only root may be created here when its file is missing.
        int isRoot = 0;
        NamingContext_Impl implObj = null;
        String inputLine = new String();
        String logFileName;
        fileStream fs = null;
        NSHelper.print("Loading Naming Context with Marker '" + m_marker + "'.",
                nonDebug);
        if (m_marker.equals("root")) {
            isRoot = 1;
        }
        // The entry file is the repository path, a slash, then the marker; e.g. repository "/ns"
        // and marker "NC_3" give "/ns/NC_3".
        logFileName = new String(NSProperties.repository + "/" + m_marker);
        File file = new File(logFileName);
        // Try to create...
        if (!file.exists()) {
            // Create root context.
            if (isRoot != 0) {
                try {
                    implObj = new NamingContext_Impl(m_marker, NSLoader_Obj);
                } catch (SystemException ex) {
                    NSHelper.print("Error creating NamingContext_Impl : "
                            + ex.toString(), nonDebug);
                    throw new OBJECT_NOT_EXIST(ErrorMsgs.getMessage(
                            10543,
                            "NamingService Implementation Object with marker "
                                    + m_marker));
                }
                // A fresh root is written at once, so its file exists with the counter line. It
                // has no mappings yet, so it returns without entering the read loop.
                implObj.save();
                return implObj;
            }
            // A non-root marker whose file is missing cannot be rebuilt empty here, so it is
            // reported as a persistence failure.
            NSHelper.print("Error loading Naming Context with Marker '"
                    + m_marker + "'.", nonDebug);
            throw new PERSIST_STORE(ErrorMsgs
                    .getMessage(10541,
                            "the NamingService repository entry " + logFileName
                                    + ". "
                                    + "Check the file has not been deleted."));
        }
        // Root entry: open the file to read the next marker.
        if (isRoot != 0) {
            try {
                // This stream stays open for the mapping loop below. Reading therefore resumes
                // after the counter line instead of handing that line to NameMapping.
                fs = new fileStream(logFileName, "rw");
            } catch (Exception e) {
                NSHelper.print("Unexpected Error opening repository entry '"
                        + logFileName + "'.", nonDebug);
                NSHelper.print(e.toString(), nonDebug);
                throw new PERSIST_STORE(ErrorMsgs.getMessage(
                        10541,
                        "the NamingService repository entry "
                                + logFileName
                                + ". "
                                + "Check the file has not been deleted."));
            }
            // Consume the first line.
            try {
                inputLine = fs.readLine();
            } catch (Exception e) {
                NSHelper.print("Error reading from repository entry '"
                        + logFileName + "'.", nonDebug);
                NSHelper.print(e.toString(), nonDebug);
                throw new PERSIST_STORE(
                        ErrorMsgs.getMessage(10540,
                                "Cannot read from the NamingService repository entry "
                                        + logFileName + "."
                                        + " Check the file has not been corrupted."));
            }
            // Now parse the next marker number after the last space.
            int i = inputLine.lastIndexOf(' ');
            // For example, "Next Marker: 7" yields "7". A line without a trailing number makes new
            // Integer throw NumberFormatException, which is rethrown after the stream is closed.
            String next = inputLine.substring(i + 1);
            Integer value;
            try {
                value = new Integer(next);
            } catch (RuntimeException e) {
                closeQuietly(fs);
                throw e;
            }
            // The parsed value replaces the shared NSProperties.nextMarker, which new_context uses
            // to name the next context.
            NSProperties.nextMarker = value.intValue();
        }
        implObj = null;
        boolean fReadContent = true;
        // Create a new instance.
        try {
            // The context is constructed before reading, so each parsed line can go straight into
            // its table. For root this also re-registers NSProperties.m_root.
            implObj = new NamingContext_Impl(m_marker, NSLoader_Obj);
        } catch (SystemException ex) {
            NSHelper.print("Unexpected Exception : " + ex.toString(), nonDebug);
            closeQuietly(fs);
            throw new OBJECT_NOT_EXIST(ErrorMsgs.getMessage(
                    10543,
                    " NamingService Implementation Object with marker "
                            + m_marker));
        }
        // Reads one mapping per line until readLine returns null at end of file. For a non-root
        // context fs is still null on the first pass, so the file is opened inside the loop.
        while (fReadContent) {
            inputLine = new String();
            // Make sure it is open.
            if (fs == null) {
                try {
                    fs = new fileStream(logFileName, "rw");
                } catch (Exception e) {
                    NSHelper.print("Error opening repository entry '"
                            + logFileName + "'.\n" + e.toString(), nonDebug);
                    throw new PERSIST_STORE(ErrorMsgs.getMessage(
                            10541,
                            "the NamingService repository entry "
                                    + logFileName
                                    + ". "
                                    + "Check the file has not been deleted."));
                }
            }
            if (fs == null) {
                NSHelper.print("Error. Repository entry '" + logFileName
                        + "' does not exist.", nonDebug);
            }
            // For each line, load the naming entry
            try {
                inputLine = fs.readLine();
            } catch (Exception e) {
                NSHelper.print("Error reading object state : " + e.toString(),
                        nonDebug);
                closeQuietly(fs);
                throw new PERSIST_STORE(
                        ErrorMsgs.getMessage(10540,
                                " Cannot read from the NamingService repository entry "
                                        + logFileName + "."
                                        + " Check the file has not been corrupted."));
            }
            if (inputLine != null) {
                // RandomAccessFile.readLine widens each byte to a char, and this getBytes overload
                // keeps the low 8 bits of each char. Together they restore the bytes as they were
                // stored.
                byte b[] = new byte[inputLine.length()];
                inputLine.getBytes(0, inputLine.length(), b, 0);
                NameMapping tmp;
                try {
                    // A line NameMapping cannot parse makes it throw; the stream is closed before
                    // the exception is rethrown.
                    tmp = new NameMapping(b);
                } catch (RuntimeException e) {
                    closeQuietly(fs);
                    throw e;
                }
                // insertMapping only fills the table; nothing is written back to the file while
                // loading.
                implObj.insertMapping(tmp);
            } else {
                fReadContent = false;
            }
        }
        // Close repository entry.
        try {
            // fs is non-null here, because the loop either opens it or throws before reading.
            fs.close();
        } catch (Exception e) {
            NSHelper.print("Error closing file '" + logFileName + "'.\n"
                    + e.toString(), nonDebug);
            throw new PERSIST_STORE(ErrorMsgs.getMessage(
                    10542,
                    "the NamingService repository entry " + logFileName + "."));
        }
        return implObj;
    }

    /**
     * Save the table of naming contexts to a file
     */
    public void save() {
        // Rebuilds the entry file from memory. It writes the counter line first if this is root,
        // then every mapping in table enumeration order. unbind relies on this full rewrite to
        // drop a removed binding, and new_context relies on it to create a file and record the
        // advanced counter.
        NSHelper.print("Saving Context with marker '"
                + _OrbixWeb.Object(this)._marker() + "'.", nonDebug);
        int isRoot = 0;
        String logFileName;
        if (_OrbixWeb.Object(this)._marker().equals("root")) {
            isRoot = 1;
        }
        logFileName = new String(NSProperties.repository + "/"
                + _OrbixWeb.Object(this)._marker());
        fileStream fs = null;
        // Delete and then open.
        try {
            File file = new File(logFileName);
            // Deleting first makes the "rw" open start from an empty file rather than overwrite
            // the old one in place. Lines of bindings no longer in the table are therefore not
            // kept.
            file.delete();
            fs = new fileStream(logFileName, "rw");
        } catch (Exception e) {
            NSHelper.print("Error saving Naming Context with marker '"
                    + _OrbixWeb.Object(this)._marker() + "'\n" + e.toString(),
                    nonDebug);
            throw new PERSIST_STORE(ErrorMsgs.getMessage(
                    10543,
                    "the NamingService repository entry " + logFileName + ". "
                            + "Check available space and permissions on device."));
        }
        // Add the next marker field if it's the root context.
        if (isRoot != 0) {
            // Write the nextMarker value...
            try {
                // Written as "Next Marker: " plus the number and a newline. load reads it back by
                // taking the text after the last space; e.g. nextMarker 12 gives the line "Next
                // Marker: 12".
                String nextMarker = new String("Next Marker: "
                        + NSProperties.nextMarker + "\n");
                byte b[] = new byte[nextMarker.length()];
                // Casting each char to a byte loses nothing, because this line holds only ASCII
                // letters, punctuation, a space, digits and possibly a minus sign.
                for (int i = 0; i < nextMarker.length(); i++) {
                    b[i] = (byte) nextMarker.charAt(i);
                }
                fs.write(b);
            } catch (Exception e) {
                NSHelper.print("Error writing to file '" + logFileName + "'\n"
                        + e.toString(), nonDebug);
                closeQuietly(fs);
                throw new PERSIST_STORE(ErrorMsgs.getMessage(
                        10540,
                        " Cannot write to the NamingService repository entry "
                                + logFileName + "."
                                + " Check the file has not been corrupted."));
            }
        }
        Enumeration e = null;
        NameMapping tmp = null;
        e = nsTable.elements();
        while (e.hasMoreElements()) {
            tmp = (NameMapping) e.nextElement();
            // Each mapping supplies its own serialized form. load reads the file back one readLine
            // per mapping.
            byte b[] = tmp.toByteArray();
            try {
                fs.write(b);
            } catch (Exception ex) {
                NSHelper.print("Error writing to file '" + logFileName + "'\n"
                        + ex.toString(), nonDebug);
                closeQuietly(fs);
                throw new PERSIST_STORE(ErrorMsgs.getMessage(
                        10540,
                        " Cannot write to the NamingService repository entry "
                                + logFileName + "."
                                + " Check the file has not been corrupted."));
            }
        }
        // Saved data to file.
        try {
            fs.close();
        } catch (Exception ex) {
            NSHelper.print("Error closing file '" + logFileName + "'\n"
                    + ex.toString(), nonDebug);
            throw new PERSIST_STORE(ErrorMsgs.getMessage(
                    10542,
                    "the NamingService repository entry " + logFileName + "."));
        }
    } // End of save.

    /**
     * Save a mapping
     */
    final void save(String key, NameMapping nm) {
        // Appends one mapping to the existing entry file instead of rewriting it, so a bind costs
        // a single write. Opening with "rw" keeps what is already there, including root's counter
        // line.
        NSHelper.print("Saving Context with marker '"
                + _OrbixWeb.Object(this)._marker() + "'.", nonDebug);
        String logFileName;
        logFileName = new String(NSProperties.repository + "/"
                + _OrbixWeb.Object(this)._marker());
        fileStream fs = null;
        try {
            // Open file for write.
            fs = new fileStream(logFileName, "rw");
        } catch (Exception e) {
            NSHelper.print("Error saving Naming Context with marker '"
                    + _OrbixWeb.Object(this)._marker() + "'\n" + e.toString(),
                    nonDebug);
            throw new PERSIST_STORE(ErrorMsgs.getMessage(
                    10543,
                    "the NamingService repository entry " + logFileName + ". "
                            + "Check available space and permissions on device."));
        }
        NameMapping tmp = null;
        tmp = nm;
        byte b[] = tmp.toByteArray();
        try {
            // Append to bottom of file.
            fs.gotoEnd();
            fs.write(b);
            // Now save the file.
            fs.close();
        } catch (Exception ex) {
            NSHelper.print("Error writing to file '" + logFileName + "'\n"
                    + ex.toString(), nonDebug);
            closeQuietly(fs);
            throw new PERSIST_STORE(
                    ErrorMsgs.getMessage(10540,
                            " Cannot write to the NamingService repository entry "
                                    + logFileName + "."
                                    + " Check the file has not been corrupted."));
        }
    }

    /**
     * A close error is printed rather than thrown, so the exception the caller is about to throw
     * is the one that propagates.
     */
    private static void closeQuietly(fileStream fs) {
        try {
            if (fs != null) {
                fs.close();
            }
        } catch (Exception e) {
            NSHelper.print(e.toString(), nonDebug);
        }
    }

    /**
     * Insert a mapping into the internal table
     */
    private final void insertMapping(NameMapping nm) {
        // Builds the key from the stored id and kind with concatID_Kind, the same way multiBind,
        // resolve and unbind build it from a NameComponent. Loaded entries are therefore found by
        // later lookups.
        NameComponent nc[] = new NameComponent[1];
        nc[0] = new NameComponent(nm.entry.id, nm.entry.kind);
        String key = new String(concatID_Kind(nc[0]));
        nsTable.put(key, nm);
    }

    /**
     * A null id or kind adds nothing, so a null kind and an empty kind give the same key. The
     * separator keeps id "ab" with kind "c" apart from id "a" with kind "bc".
     */
    private final String concatID_Kind(NameComponent nc) {
        String tmp = new String();
        if (nc.id != null) {
            tmp = nc.id;
        }
        tmp += '\5';
        // The key is the id, a 0x05 separator, then the kind.
        if (nc.kind != null) {
            tmp += nc.kind;
        }
        return tmp;
    }

    /**
     * Shared by bind and bind_context. A one-component name is added to this table and appended to
     * the file, or fails with AlreadyBound if its key exists. A longer name resolves every
     * component but the last and asks that context to bind the last one. For ["a","b","c"],
     * ["a","b"] is resolved and ["c"] is bound there. Only the first component's id is checked
     * here; the rest are checked as resolve and the target context process them.
     */
    private void multiBind(NameComponent[] nc, org.omg.CORBA.Object o, BindingType bt)
            throws InvalidName, AlreadyBound, CannotProceed, SystemException,
            NotFound {
        // Sanity check.
        if (nc.length == 0) {
            throw new InvalidName();
        }
        // ID length empty?
        if (nc[0].id == null || nc[0].id.length() == 0) {
            throw new InvalidName();
        }
        if (nc.length == 1) {
            String key = concatID_Kind(nc[0]);
            NameMapping tmp = null;
            tmp = (NameMapping) nsTable.get(key);
            if (tmp != null) {
                throw new AlreadyBound();
            }
            // The mapping keeps the one-element name, the binding type's int code and the object.
            NameMapping nm = new NameMapping(nc, bt.value(), o);
            nsTable.put(key, nm);
            this.save(key, nm); // Append the new mapping to the repository entry.
        } else {
            // These naming components
            // may refer to either Contexts or Objects
            // So it is Up to the implementation of that
            // context, to determine what it can do with
            // the binding request.
            NameComponent[] nc1 = new NameComponent[nc.length - 1];
            NameComponent[] nc2 = new NameComponent[1];
            int i;
            for (i = 0; i < nc.length - 1; i++) {
                nc1[i] = new NameComponent();
                nc1[i] = nc[i];
            }
            nc2[0] = new NameComponent();
            nc2[0] = nc[nc.length - 1];
            NamingContext nc3 = null;
            org.omg.CORBA.Object o2 = null;
            // Get the naming context on "What to bind to..."
            o2 = resolve(nc1);
            nc3 = NamingContextHelper.narrow(o2);
            // For a context binding, o is narrowed so the target receives it through bind_context
            // and records it as a context.
            if (bt == BindingType.nobject) {
                nc3.bind(nc2, o);
            } else {
                nc3.bind_context(nc2, NamingContextHelper.narrow(o));
            }
        }
    }

    /**
     * Returns the servant object itself rather than a CORBA reference.
     */
    public NamingContext_Impl returnRef() {
        return this;
    }

    /**
     * Bind a name to an object
     */
    public void bind(NameComponent[] nc, org.omg.CORBA.Object o)
            throws NotFound, CannotProceed, InvalidName, AlreadyBound,
            SystemException {
        multiBind(nc, o, BindingType.nobject);
    }

    /**
     * unbind rewrites this context's file through save, and bind then appends. A rebind of a
     * one-component name therefore costs a full rewrite plus one append.
     */
    public void rebind(NameComponent[] nc, org.omg.CORBA.Object o)
            throws NotFound, CannotProceed, InvalidName, SystemException {
        // unbind runs first; a name with no binding yet is simply bound. An InvalidName from it
        // propagates before bind is attempted. Only AlreadyBound is swallowed.
        try {
            // Call unbind().
            try {
                unbind(nc);
            } catch (NotFound e) {
            }
            bind(nc, o);
        } catch (AlreadyBound e) {
        }
    }

    public void bind_context(NameComponent[] nc, NamingContext nc2)
            throws NotFound, CannotProceed, InvalidName, AlreadyBound,
            SystemException {
        multiBind(nc, nc2, BindingType.ncontext);
    }

    public void rebind_context(NameComponent[] nc, NamingContext nc2)
            throws NotFound, CannotProceed, InvalidName {
        // AlreadyBound from either step ends the call without being rethrown; SystemException is
        // rethrown. A name with no binding yet is simply bound.
        try {
            // Call unbind().
            try {
                unbind(nc);
            } catch (NotFound e) {
            }
            bind_context(nc, nc2);
        } catch (SystemException e) {
            throw e;
        } catch (AlreadyBound e) {
        }
    }

    /**
     * Lookup a name and return an object
     */
    public org.omg.CORBA.Object resolve(NameComponent[] nc) throws NotFound,
            CannotProceed, InvalidName, SystemException {
        // Looks up only the first component here. If more components remain, the bound object is
        // narrowed to a context and the rest of the name is resolved there, one hop per component.
        // For ["a","b"], "a" is found here and resolve(["b"]) runs on it. A missing first
        // component gives not_object for a one-part name and not_context otherwise. The NotFound
        // carries the name as this context received it.
        int len = nc.length;
        if (len == 0) {
            throw new InvalidName();
        }
        // ID empty?
        if (nc[0].id == null || nc[0].id.length() == 0) {
            throw new InvalidName();
        }
        // Do the lookup...
        NameMapping tmp = null;
        String key = null;
        // Produce an identifier.
        key = concatID_Kind(nc[0]);
        tmp = (NameMapping) nsTable.get(key);
        if (tmp == null) {
            if (len == 1) {
                throw new NotFound(NotFoundReason.not_object, nc);
            }
            throw new NotFound(NotFoundReason.not_context, nc);
        }
        if (len > 1) {
            // Recursive lookup...
            NamingContext nc2 = null;
            NameComponent[] nc3 = new NameComponent[len - 1];
            for (int i = 0; i < (len - 1); i++) {
                nc3[i] = new NameComponent();
                nc3[i] = nc[i + 1];
            }
            // If the bound object is not a NamingContext, narrow raises BAD_PARAM rather than
            // NotFound.
            nc2 = NamingContextHelper.narrow(tmp.getObject());
            return nc2.resolve(nc3);
        }
        return tmp.getObject();
    }

    /**
     * Remove a name from the context
     */
    public void unbind(NameComponent[] nc) throws NotFound, CannotProceed,
            InvalidName, SystemException {
        // A one-component name is removed from the table, and the whole entry file is rewritten,
        // because appended lines cannot be removed in place. A longer name resolves all but the
        // last component and forwards unbind to that context. Removing a name that is not bound
        // throws NotFound and leaves the file untouched.
        String key;
        if (nc.length == 0) {
            throw new InvalidName();
        }
        // ID empty?
        if (nc[0] == null || nc[0].id.length() == 0) {
            throw new InvalidName();
        }
        if (nc.length == 1) {
            // Decode the name and remove
            // from hashtable.
            key = concatID_Kind(nc[0]);
            NameMapping tmp = null;
            tmp = (NameMapping) nsTable.remove(key);
            if (tmp == null) {
                throw new NotFound(NotFoundReason.not_object, nc);
            }
            this.save(); // Rewrite this context's repository entry.
        } else {
            // These naming components
            // may refer to either Contexts or Objects
            // So it is Up to the implementation
            // of that context, to determine
            // what it can do with the binding
            // request.
            NameComponent[] nc1 = new NameComponent[nc.length - 1];
            NameComponent[] nc2 = new NameComponent[1];
            int i;
            for (i = 0; i < nc.length - 1; i++) {
                nc1[i] = new NameComponent();
                nc1[i] = nc[i];
            }
            nc2[0] = new NameComponent();
            nc2[0] = nc[nc.length - 1];
            NamingContext nc3 = null;
            org.omg.CORBA.Object o2 = null;
            // Get the naming context to unbind from.
            o2 = resolve(nc1);
            nc3 = NamingContextHelper.narrow(o2);
            nc3.unbind(nc2);
        }
    }

    /**
     * Create a new context
     */
    public NamingContext new_context() throws SystemException {
        // The name takes the counter before the increment; e.g. counter 4 gives "NC_4" and leaves
        // 5 for the next call. The new context's file is written first. Root is then saved so its
        // counter line records the advanced value, and a restart does not hand out a used marker.
        // SystemException is rethrown; any other exception is printed and null is returned.
        try {
            // Generate the next marker.
            String marker = new String("NC_" + NSProperties.nextMarker);
            NSProperties.nextMarker++;
            // Now create a naming context with that marker.
            NamingContext_Impl NC = new NamingContext_Impl(marker, m_loader);
            NC.save();
            // Update root's status.
            NSProperties.m_root.save();
            return NC;
        } catch (SystemException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public NamingContext bind_new_context(NameComponent[] nc)
            throws NotFound, CannotProceed, InvalidName, AlreadyBound,
            SystemException {
        // The new context is created and saved before bind_context runs. Exceptions from the bind,
        // such as AlreadyBound, propagate to the caller.
        NamingContext nc2 = new_context();
        bind_context(nc, nc2);
        return nc2;
    }

    /**
     * Remove the entire context
     */
    public void destroy() throws NotEmpty, SystemException {
        // Only a context with no bindings may be destroyed. Its entry file is deleted, but no
        // parent context's binding to it is touched here.
        if (nsTable.size() != 0) {
            throw new NotEmpty();
        }
        // Delete the file.
        File file = new File(NSProperties.repository + "/"
                + _OrbixWeb.Object(this)._marker());
        file.delete();
    }

    /**
     * Return a resized array
     */
    Binding[] resizeArray(Binding[] b, int new_size) {
        // A null array yields a new array of new_size. A non-null array yields a copy of the same
        // length.
        Binding bListTmp[] = null;
        if (b != null) {
            bListTmp = new Binding[b.length];
            // Catch any exception from System.arraycopy.
            try {
                System.arraycopy(b, 0, bListTmp, 0, b.length);
            } catch (Exception e) {
                NSHelper.print(e.toString(), Debug);
                e.printStackTrace();
            }
        } else {
            bListTmp = new Binding[new_size];
        }
        return bListTmp;
    }

    void dump(Binding[] b) {
    }

    void dump(NameComponent[] nc) {
    }

    /**
     * List the contents of a context
     */
    public void list(int how_many, BindingListHolder bl, BindingIteratorHolder bi)
            throws SystemException {
        // When how_many is at least the table size, every binding goes into bl and bi is left
        // unchanged. Otherwise the first how_many bindings in enumeration order go into bl and the
        // rest go to a BindingIterator_Impl placed in bi. For example, 5 bindings with how_many 2
        // give bl of length 2 and an iterator holding 3. A negative how_many makes the array
        // allocation throw NegativeArraySizeException.
        if (how_many >= nsTable.size()) {
            /*--------------------------------------------------
             *  Resize the array.
             *  Although the how_many argument is specified, at this
             *  point the size of the hash table doesn't exceed the
             *  upper bound specified. This is by default the iteration
             *  needn't exist, because all the data has been recorded
             *  in the marshall buffer.
             *+------------------------------------------------*/
            bl.value = new Binding[nsTable.size()];
            int i = 0;
            Enumeration iter = nsTable.elements();
            NameMapping tmp = null;
            while (iter.hasMoreElements()) {
                tmp = (NameMapping) iter.nextElement();
                bl.value[i] = tmp.getBinding();
                i++;
            }
            dump(bl.value);
            return;
        }
        /*--------------------------------------------------
         *  Resize the buffer.
         *  Reserve space for the remaining binding, only
         *  after the upper limit has been met.
         +-------------------------------------------------*/
        bl.value = new Binding[how_many];
        // Make room for the bindings beyond how_many.
        Binding bLeftOvers[] =
            new Binding[nsTable.size() - how_many];
        int i, j;
        i = 0;
        Enumeration iter = nsTable.elements();
        NameMapping tmp = null;
        // The leftover loop continues the same enumeration, so bl and the iterator together hold
        // each binding once.
        while (i < how_many) {
            tmp = (NameMapping) iter.nextElement();
            bl.value[i] = tmp.getBinding();
            i++;
        }
        // Space for binding.
        if (how_many == 0) {
            bl.value = resizeArray(bl.value, 1);
        }
        // Continue parsing...producing the left over binding list.
        j = 0;
        while (i < nsTable.size()) {
            tmp = (NameMapping) iter.nextElement();
            bLeftOvers[j] = tmp.getBinding();
            i++;
            j++;
        }
        BindingIterator_Impl bindIter = new BindingIterator_Impl(bLeftOvers);
        bi.value = new BindingIterator_Impl();
        bi.value = bindIter;
        dump(bLeftOvers);
    }

    /**
     * Debug and nonDebug are passed as NSHelper.print's second argument. This class passes Debug
     * only for the arraycopy failure in resizeArray and nonDebug everywhere else.
     */
    final static boolean Debug = true;

    final static boolean nonDebug = false;

    /**
     * Maps the concatID_Kind key of a single name component to its NameMapping. Only this
     * context's direct bindings are held here; deeper names live in other contexts' tables.
     */
    Hashtable nsTable; // Hash Table holding bindings

    /**
     * Handed to each context created by new_context.
     */
    NSloader m_loader; // Loader Object.
}
