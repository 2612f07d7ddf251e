/*
 * Runs registered service context handlers at the four points of a call, and converts a request's
 * service context list to and from its wire form. Each handler method acts only when
 * targetProtocol() is 1 and skips targets named "IT_daemon". It calls every handler in the ORB's
 * per-request list, then only those per-object handlers whose object matches the target.
 * unmarshalList reads back the layout that marshalList writes.
 */
package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb.CORBA.MarshalBuffer;
import IE.Gallerel.OrbixWeb.CORBA.Request;
import org.omg.CORBA.MARSHAL;

public class ServiceContextHelper { 

	/**
	 * Each entry is printed inside its own try, so an entry that throws (a null element, for
	 * instance) is reported and the rest are still printed.
	 */
	public static void dump(ServiceContext[] sc_list) {
		for (int i=0; i < sc_list.length; i++) {
			try {
				System.out.println("\tReference  = " + sc_list[i]);
				System.out.println("\tSCL id   = " + sc_list[i].context_id);
				System.out.println("\tSCL data = " + sc_list[i].context_data);
			}  catch(Exception E) {
				System.out.println(E.toString());
			}
		}
	}
		
		public static final boolean incomingReplyHandler(Request req) {
			if (req.targetProtocol() == 1) {
				// handlers are not run for requests to the daemon
				ServiceContextHandlerList pprl = req.orb().getPerRequestList();
				ServiceContextHandlerList ppol = req.orb().getPerObjectList();

				// Per-request handlers run before per-object ones. Either list may be null, which
				// skips that stage; the method still returns true.
				if ((pprl != null) && (req.targetName().compareTo("IT_daemon") != 0))
					for (int i=0; i < pprl.size(); i++)
						pprl.getElement(i).incomingReplyHandler(req);

				if ((ppol != null)  && (req.targetName().compareTo("IT_daemon") != 0)) {
					for (int i=0; i < ppol.size(); i++) {
						ServiceContextHandler ppo =  ppol.getElement(i);
						// equals is tried first and _is_equivalent second, so a handler registered
						// on a different reference to the same object still runs.
						if (ppo._getObject().equals(req.target())
								|| req.target()._is_equivalent(ppo._getObject())
						)
							ppo.incomingReplyHandler(req);
					}
				}
				return true;
			}
			return false;
		}

		public static final boolean incomingRequestHandler(Request req) {
			if (req.targetProtocol() == 1) {
				// handlers are not run for requests to the daemon
				ServiceContextHandlerList pprl = req.orb().getPerRequestList();
				ServiceContextHandlerList ppol = req.orb().getPerObjectList();
				  
				if ((pprl != null) && (req.targetName().compareTo("IT_daemon") != 0))
					for (int i=0; i < pprl.size(); i++)
						pprl.getElement(i).incomingRequestHandler(req);

				if ((ppol != null)  && (req.targetName().compareTo("IT_daemon") != 0)) {
					for (int i=0; i < ppol.size(); i++) {
						ServiceContextHandler ppo =  ppol.getElement(i);
						if (ppo._getObject().equals(req.target())
								|| req.target()._is_equivalent(ppo._getObject())
						)
							ppo.incomingRequestHandler(req);
					}
				}
				return true;
			}
			return false;
		}

		public static final boolean marshalList(Request req) {
			if (req.coder.targetProtocol() == 1) {
				ServiceContext[] scl = req.getSCL();
				if (scl != null) {
					// Layout: the entry count, then for each entry its id, its data length and the
					// data bytes. A null list is written as a count of 0, so the reader always
					// finds a count.
					req.coder.write_ulong(scl.length);
					for (int i=0; i < scl.length; i++) {
						req.coder.write_ulong(scl[i].context_id);
						req.coder.write_ulong(scl[i].context_data.length);
						req.coder.write_octet_array(scl[i].context_data, 0, scl[i].context_data.length);
					}
					return true;
				} else 
				req.coder.write_ulong(0);
				return true;
			}
			return false;
		}

		public static final boolean outboundReplyHandler(Request req) {
			if (req.targetProtocol() == 1) {
				// deleteSCL is called before any handler runs, so what the handlers add to the
				// list is not discarded by it.
				req.deleteSCL();
				// handlers are not run for requests to the daemon
				ServiceContextHandlerList pprl = req.orb().getPerRequestList();
				ServiceContextHandlerList ppol = req.orb().getPerObjectList();
				  
				if ((pprl != null) && (req.targetName().compareTo("IT_daemon") != 0))
					for (int i=0; i < pprl.size(); i++)
						pprl.getElement(i).outboundReplyHandler(req);

				if ((ppol != null)  && (req.targetName().compareTo("IT_daemon") != 0)) {
					for (int i=0; i < ppol.size(); i++) {
						ServiceContextHandler ppo =  ppol.getElement(i);
						if (ppo._getObject().equals(req.target())
								|| req.target()._is_equivalent(ppo._getObject())
						)
							ppo.outboundReplyHandler(req);
					}
				}
				return true;
			}
			return false;
		}

		public static final boolean outboundRequestHandler(Request req) {
			if (req.targetProtocol() == 1) {
				  req.deleteSCL();
				  // handlers are not run for requests to the daemon
				  ServiceContextHandlerList pprl = req.orb().getPerRequestList();
				  ServiceContextHandlerList ppol = req.orb().getPerObjectList();
				  
				  if ((pprl != null) && (req.targetName().compareTo("IT_daemon") != 0))
					  for (int i=0; i < pprl.size(); i++)
						  pprl.getElement(i).outboundRequestHandler(req);

				  if ((ppol != null)  && (req.targetName().compareTo("IT_daemon") != 0)) {
					  for (int i=0; i < ppol.size(); i++) {
						  ServiceContextHandler ppo =  ppol.getElement(i);
						  if (ppo._getObject().equals(req.target())
								  || req.target()._is_equivalent(ppo._getObject())
						  )
							  ppo.outboundRequestHandler(req);
					  }
				  }
				  return true;
			}
			return false;
		}

		public static final ServiceContext[] unmarshalList(MarshalBuffer b) {
			if (b.targetProtocol() == 1) {
				// With a count of 0 nothing is added, so ServiceContextList never creates its
				// array and the method returns null rather than an empty array.
				ServiceContextList scl = new ServiceContextList();
				int length = b.read_ulong();
				int tag = 0;
				int len = 0;
				byte[] data = null;

				// Now get service context list items
				for (int i=0; i < length; i++) {
					tag = b.read_long();
					int plen = b.read_ulong();
					data = readContextData(b, plen);
					scl.add(tag, data);
				}
				return scl.getList();
			} else {
				return null;
			}
		}

		/**
		 * Reads exactly plen bytes into an array of exactly plen length. The buffer grows as
		 * chunks are read, so the full length is allocated only after earlier chunks have arrived.
		 * A negative length throws MARSHAL before anything is allocated.
		 */
		private static byte[] readContextData(MarshalBuffer b, int plen) {
			if (plen < 0)
				throw new MARSHAL("invalid service context data length: " + plen);
			// A plen of 0 gives an empty array, and the loop does not run.
			byte[] data = new byte[Math.min(plen, 4096)];
			int off = 0;
			while (off < plen) {
				if (off == data.length) {
					// Doubling is capped at plen, so the final array is exactly plen long. Example
					// with plen 10000: read 4096, grow to 8192 and read 4096, then grow to 10000
					// and read 1808.
					int n = (int) Math.min((long) plen, (long) data.length * 2);
					byte[] temp = new byte[n];
					System.arraycopy(data, 0, temp, 0, off);
					data = temp;
				}
				int count = Math.min(plen, data.length) - off;
				b.read_octet_array(data, off, count);
				off += count;
			}
			return data;
		}

}
