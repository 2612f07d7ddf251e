/*
 * Starts the naming service server and keeps it running until the event loop returns. The command
 * line is read twice: the first pass handles only the SSL and console switches, because SSL must
 * be set up after ORB.init and NSProperties.loadProperties. The second pass, run after the
 * properties are loaded, writes the remaining switches into the static NSProperties fields, so
 * those are the values used from then on. The server is then registered with the ORB, a loader is
 * chosen and the root context is loaded with a shared Evictor. The IOR is written out if -I was
 * given, the pool threads are started and events are processed.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.CORBA.ErrorMsgs;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.SSL.IT_CommsSecuritySpec;
import IE.Gallerel.OrbixWeb.SSL.IT_Format;
import IE.Gallerel.OrbixWeb.SSL.IT_SSL;
import IE.Gallerel.OrbixWeb.SSL.IT_SecCommsCategory;
import IE.Gallerel.OrbixWeb.SSL.IT_X509Cert;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.util.StringTokenizer;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.PERSIST_STORE;
import org.omg.CORBA.SystemException;

/**
 * This is the main class of the naming service server.
 * @see IE.Gallerel.OrbixWeb.CosNaming.NamingContext_impl
 * @see IE.Gallerel.OrbixWeb.CosNaming.PasswordWindow
 */
public class NS
{

	/**
     * Logs the exit status and terminates the JVM with it.
	 */
	public static final void do_exit(int code)
	{
		// The message appears only when NSProperties.debug is true, because NSHelper.print checks
		// that flag; the exit happens either way.
		NSHelper.print("The Name Server is exiting with status: "+code+"....") ;
		System.exit(code) ;
	}


	/**
     *  Help syntax 
     */
	public static final void syntax_error()
	{
		// This method never returns, because do_exit ends the JVM with status 1; the break
		// statements after its callers are never reached.
		System.out.println("usage: ns [-v] [-j <-java switch> ] [-V(erbose)] [-t(imeout)]" +
			" [-e cachesize] [-I (iorfile)] [-l {allow LoadBalancing}] [-h hashtable_size]" +
            " [-p threadpool_size] [-r names_repository] [-c] [-semisecure | -secure] ");
		do_exit(1) ;
	}


	/**
	 * Parses the command line, sets up SSL if requested, loads the root
	 * context and processes events.
	 */
	public static void main(String[] cargs)
	{
		/** Starting parameters passed through :
         * -secure / -semisecure for ssl
         * -c for command line input of password
         * -V for verbose mode 
         * -v for version information
         * -d accepted without effect
         * -t for timeout setting for the ORB
         * -e for evictor size
         * -h for hashtable size
		 * -I for File name for ior reference 
         * -l for load balancing behaviour
         * -p for thread pool size
         * -r for names repository
         * */ 
		boolean test = false;   // Used in testing 
		// Each -t value replaces the buffer contents, so "-t 5" yields "5" and IT_NS_TIMEOUT
		// becomes 5 * 1000 = 5000.
		StringBuffer to = new StringBuffer("0") ;
		// The -I value is prepended with insert(0, ...); a repeated -I is prepended to the earlier name.
		StringBuffer nsiorname = new StringBuffer("") ;    
		// Set by -I; it also decides whether the COMM_FAILURE hint is printed.
		boolean create_file = false ;  // dumps the IOR to a file when set 
        boolean use_ssl = false;
        NSProperties nps = new NSProperties();
		String ior = null ;
		ORB x = null ;
		int semisecure = 0;		// This is set to 1 when the 
                                // -semisecure option has been used 
		int use_console = 1;
        
		// Process the command line arguments;
		for (int i = 0; i < cargs.length; i++)
		{
			// Arguments are split on '-', so "-secure" yields "secure" and "-c-secure" yields "c"
			// then "secure". In this pass only arguments starting with '-' are examined, so values
			// such as the "5" in "-t 5" are skipped.
			StringTokenizer st = new StringTokenizer(cargs[i],"-") ;
			while (cargs[i].startsWith("-") && st.hasMoreTokens())
			{
				String s = st.nextToken() ;
				// Only the first letter of each token selects the case; the tokenizer skips
				// delimiters, so no token is ever empty.
				switch (s.charAt(0))
				{
                    // enable SSL in secure or semisecure mode
                    case 's':
                    {
                        // use_ssl is set before the word is checked. Any other word starting with
                        // 's' still ends the process through syntax_error.
                        use_ssl = true;
                        NSProperties.use_ssl = true;
                        if (s.equals("secure"))
                        {
                            NSHelper.print("Launching secure NS");
							semisecure = 0 ;
                        }
    					else if (s.equals("semisecure"))
    					{
                            NSHelper.print("Launching semi-secure NS"); 
    						semisecure = 1 ;
    					}
                        else 
                            NS.syntax_error() ;
                    }
					break ;
                    // enable console mode
                    case 'c':
                        use_console = 0;
						break ;
                    default:
                        break;
				}
			}
		}

		// The full argument array, naming service switches included, is passed to the ORB.
		x = (ORB) ORB.init (cargs, null);
		NSProperties.loadProperties();

        // check if SSL was used 
        if(use_ssl || NSProperties.security_policy.equalsIgnoreCase("secure") ||
                      NSProperties.security_policy.equalsIgnoreCase("semi_secure"))
        {
            // SSL is initialised here when a switch asked for it or when the loaded
            // security_policy property is "secure" or "semi_secure".
            IT_SSL ssl = IT_SSL.init();

            // get the password to use with the key
            if(!ssl.hasPassword())
        	{
                // prompt for the password in a window
                if(use_console != 0)
                {
                    // The window is the default; a console prompt is used only when -c set
                    // use_console to 0.
                    PasswordWindow pw = new PasswordWindow();
                    NSProperties.password = pw.getPassword();
                    ssl.setPrivateKeyPassword(NSProperties.password);
                }
				else    // read the password from the console instead
                {
                    BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
                    System.out.print("Please enter the SSL password for the NS :");
	        		try
						{
                                NSProperties.password = br.readLine();
			    				ssl.setPrivateKeyPassword(NSProperties.password);
	        			}
					catch(IOException ioe)
                        {
                            // If reading fails, only the message is printed and setup continues
                            // without a password.
                            System.out.println(ioe.getMessage());
                        }
					}
            }

            // set up the SSL details 
            try 
			{ 
				IT_X509Cert[] certChain;
				// The chain holds two certificates: the server's own certificate first, then the
				// CA certificate.
				certChain = new IT_X509Cert[2];

				// application cert chain
				certChain[0] = new IT_X509Cert(NSProperties.certFile, IT_Format.IT_FMT_PEM);
				certChain[1] = new IT_X509Cert(NSProperties.CAcertFile, IT_Format.IT_FMT_PEM);
				ssl.setApplicationCertChain(certChain);

				// private key
            	ssl.setRSAPrivateKeyFromFile(NSProperties.privateKey, IT_Format.IT_FMT_PEM);
				// trusted cert
	            ssl.addTrustedCert(NSProperties.CAcertFile, IT_Format.IT_FMT_PEM);
				// client authentication

				if(NSProperties.authenticate_clients)
					ssl.setClientAuthentication(true);

				// ensure security is used
				ssl.setInvocationPolicy(33);

				// specify daemon communications are secure
				IT_CommsSecuritySpec[] serverComms;
				serverComms = new IT_CommsSecuritySpec[1];
				serverComms[0] = new IT_CommsSecuritySpec("IT_daemon", IT_SecCommsCategory.IT_COMMS_CAT_SECURE); 
				ssl.specifySecurityForServers(serverComms);

				// In semi-secure mode the invocation policy set above is replaced by another
				// value, and the same daemon security spec is applied again.
				if (semisecure != 0)
				{
					ssl.setInvocationPolicy(35);
					serverComms[0] = new IT_CommsSecuritySpec("IT_daemon", IT_SecCommsCategory.IT_COMMS_CAT_SECURE);
					ssl.specifySecurityForServers(serverComms);
				}
			}
		
			catch(Exception e)
			{
				// Any failure in certificate, key or policy setup ends the process with status 1
				// after the error and stack trace are shown.
				NSHelper.print("");
				NSHelper.print("OrbixNames : Exception setting up SSL. Check that the certificates are valid and that the password is correct");
				NSHelper.print("");
				NSHelper.print(e.toString());
                e.printStackTrace();
				System.exit(1);
			}
		}
		
		
		// continue with normal behaviour after SSL set up        
		for (int i = 0; i < cargs.length; i++)
		{
			// This pass has no startsWith check. A value is skipped only when its switch consumed
			// it with i++; any other stray word reaches the default case and ends the process.
			StringTokenizer st = new StringTokenizer(cargs[i], "-") ;
			while (st.hasMoreTokens())
			{
				String s = st.nextToken() ;
				switch(s.charAt(0))
				{
					// These switches were already handled in the first pass and are ignored here.
					case 's':
                    case 'c':
                        break;
					case '?':
						NS.syntax_error() ;
						break ;
					case 'V':
						NSProperties.debug = true ;
                                                break ;
					// -v prints the version and exits with status 0 before any server setup.
					case 'v':
						Configuration.printNamesVersionInfo() ;
						do_exit(0) ;
						break ;
					case 'd':
                        // Only a bare -d is accepted; "-dx" is a syntax error.
                        if (s.length() == 1)
                            test = true ;
                        else 
                            NS.syntax_error() ;
						break ;
					case 't':
						// Both "-t 5" and "-t5" are accepted. In the bare form the value is the
						// next argument; if none exists, the array access throws and the catch
						// reports a missing timeout.
						if (s.length() == 1)
						{
							i++ ;
							try {
								to.replace(0, to.length(), cargs[i]) ;
							} catch (Exception e) 
							{
								NSHelper.print("Error. No timeout was specified after the '-t' switch ") ;
								NS.syntax_error(); 
							}
						} 
						else
						{
							try { 
								to.replace(0, to.length(), s.substring(1)) ;}
							catch (Exception e)
							{
								NSHelper.print("Error. No timeout was specified after the '-t' switch ") ;
								NS.syntax_error(); 
							}
                        }
                        try {
                            // The value is in seconds and stored in milliseconds: "-t 5" gives 5 *
                            // 1000 = 5000. Text that is not a number exits through syntax_error.
                            NSProperties.IT_NS_TIMEOUT = Integer.parseInt(to.toString())*1000;
                        } catch (NumberFormatException nfe)
                        {
                            NSHelper.print("Error. The timeout after the '-t' switch is not a number ") ;
                            NS.syntax_error() ;
                        }
						break ;
					case 'I':
						if (s.length() == 1)
						{
							// The flag is set before the name is read; when the name is missing,
							// syntax_error exits anyway.
							create_file = true ;
							i++ ;
							try { nsiorname.insert(0, cargs[i]) ; }
							catch (Exception e)
							{
								NSHelper.print("Error.  No file name was specified after the '-I' switch.") ;
                                NS.syntax_error() ;
							}
						} 
						else
						{
							create_file = true ;
							try { nsiorname.insert(0, s.substring(1)) ; }
							catch (Exception e)
							{
								NSHelper.print("Error.  No file name was specified after the '-I' switch.");
                                NS.syntax_error() ;
							}
						}
						break ;
					case 'h':
						if (s.length() == 1)
						{
							i++ ;
							// The catch also traps NumberFormatException, so a non-numeric size
							// gets the same "no size" message.
							try {
								NSProperties.IT_NS_HASH_TABLE_SIZE = Integer.parseInt(cargs[i]) ; 
							} catch (Exception e)
							{
								NSHelper.print("Error.  No hashtable size was specified after the '-h' switch") ;
                                NS.syntax_error() ;
							}
						} 
						else
						{
							try {
    								NSProperties.IT_NS_HASH_TABLE_SIZE = Integer.parseInt(s.substring(1)) ;
	    						} catch (Exception e)
		    					{
			    					NSHelper.print("Error.  No hashtable size was specified after the '-h' switch") ;
				    				NS.syntax_error() ;
					    		}
                        }
						break ;
					case 'e':
						if (s.length() == 1)
						{
							i++ ;
							try 
							{ 
								// This value sets how many slots the Evictor created below will
								// have.
								NSProperties.max_evictor = Integer.parseInt(cargs[i]) ;
							} catch (Exception e)
							{
                                NSHelper.print("Error. No evictor size was specified after the '-e' switch ") ;
								NS.syntax_error() ;
							}
						}
						else
						{
							try 
							{ 
    								 NSProperties.max_evictor = Integer.parseInt(new String(s.substring(1))) ;
	    						} catch (Exception e)
		    					{
			    					 NSHelper.print("Error. No evictor size was specified after the '-e' switch ") ;
				    				NS.syntax_error() ;
					    		}
                        }
						break ;
					case 'p':
						if (s.length() == 1)
						{
							i++ ;
							try 
							{ 
								NSProperties.pool_size = Integer.parseInt(cargs[i]) ;
							} catch (Exception e)
							{
                                NSHelper.print("Error. No pool size was specified after the '-p' switch ") ;
								NS.syntax_error() ;
							}
						}
						else
						{
							try 
							{ 
    								 NSProperties.pool_size = Integer.parseInt(new String(s.substring(1))) ;
	    						} catch (Exception e)
		    					{
			    					 NSHelper.print("Error. No pool size was specified after the '-p' switch ") ;
				    				NS.syntax_error() ;
					    		}
                        }
						break ;
					case 'l':
						// -l takes no value; any text attached to it is a syntax error.
						if (s.length() == 1) 
                        {
                            NSProperties.use_LB = 1;
			    	    }
            			else
                        {
							NSHelper.print("Error : there shouldn't be anthing after the '-l' switch.") ;
                            NS.syntax_error() ;
                        }
						break ;
					case 'r':
						if (s.length() == 1)
						{
							// The repository path is the next argument as given; a missing
							// argument is caught as an out-of-bounds access.
							i++ ;
							try 
							{ 
								NSProperties.repository = cargs[i] ;
							} catch (Exception e)
							{
								NSHelper.print("Error : No repositry specified after the '-r' switch") ;
								NS.syntax_error() ;
							}
						}
						else
						{
							try 
							{ 
    								NSProperties.repository = new String(s.substring(1)) ;
	    						} catch (Exception e)
		    					{
			    					NSHelper.print("Error : No repositry specified after the '-r' switch") ;
				    				NS.syntax_error() ;
					    		}
                        }
						break ;
					default:
						NS.syntax_error() ;
						break ;
				}
			}
		}

		// This line uses System.out directly, so it prints even when debug is off.
		Configuration.printVersionInfo() ;
		
		try
		{
			// check for an activator to decide how to operate in the name server
			try 
			{
				_OrbixWeb.ORB(x).setServerName(NSProperties.serverName) ;
				// A persistent launch is one where the ORB reports activation mode 2 and has no
				// activator. Otherwise the ORB is configured to become ready once a connection
				// exists.
				if (_OrbixWeb.ORB(x).myActivationMode() == 2 &&
					_OrbixWeb.ORB(x).activator() == null)
				{
					NSHelper.print("Naming service is launched persistent") ;
					_OrbixWeb.ORB(x).impl_is_ready(NSProperties.serverName, 0) ;
				} else
				{
					NSHelper.print("Naming service is not launched persistent") ;
	                _OrbixWeb.ORB(x).setConfigItem("IT_IMPL_READY_IF_CONNECTED",
	                    "true");
				}
	        } catch (COMM_FAILURE cf)
			{
				// The COMM_FAILURE does not stop startup; when -I was not given, a hint is printed
				// and processing continues.
				if (create_file == false)
					NSHelper.print("A COMM_FAILURE exception was caught.  If you are trying " +
									"to run the Naming Service standalone then you must use " +
									"the -I <file_name> switch.  Otherwise ensure that there is " +
									"a daemon running");
			}

			NSloader l = null ;
			// The presence of an activator decides both the loader type here and how events are
			// processed at the end.
			if (_OrbixWeb.ORB(x).activator() != null)
			{
				NSHelper.print("In process loader") ;
				l = new NSinProcessLoader() ;
			} else
			{
				NSHelper.print("Launched loader") ;
				l = new NSloader() ;
			}

			// The evictor is installed in NamingContext_impl's static field before the root
			// context is loaded.
			Evictor e = new Evictor (NSProperties.max_evictor) ;
			NamingContext_impl.m_evictor = e ;
			NamingContext_impl nci = replaceable.load("root", l) ;

			if (create_file == true)
			{
				// The IOR is printed to standard output and then written as bytes to the file
				// named by -I.
				ior = _OrbixWeb.ORB(x).object_to_string(nci) ;
				System.out.print(ior.toString()) ;			
				File of = new File(NSProperties.repository, nsiorname.toString()) ;
				
				try
				{
					DataOutputStream file = new DataOutputStream(new FileOutputStream(nsiorname.toString())) ;
					file.writeBytes(ior);
					file.close() ;
				} catch (SocketException se)
				{
					NSHelper.print("A SocketException was caught while trying to open "+nsiorname.toString()) ;
					NSHelper.print(se.toString()) ;
				} catch (IOException ie)
				{
					// The PERSIST_STORE thrown here is a SystemException, so the outer catch logs
					// it and exits with status 1.
					throw new PERSIST_STORE(ErrorMsgs.getMessage(10541 , "File not opened properly - ensure that the permissions on the Names Repository are correct ")) ;
				}
			}

			// All pool threads share this one filter; each thread also receives its own index.
			threadFilter filter = new threadFilter() ;

			try
			{
				poolThread[] threads = new poolThread[NSProperties.pool_size];

				for (int i = 0; i < NSProperties.pool_size; i++)
					threads[i] = new poolThread(filter, i) ;

				for (int i = 0; i < NSProperties.pool_size; i++)
					threads[i].start() ;

				// join(0, 1) waits at most about a millisecond for each thread, so main moves on
				// to event processing while the threads keep running.
				for (int i=0 ; i < NSProperties.pool_size; i++)
					threads[i].join(0, 1) ;		
			} catch (SystemException qe)
			{
				NSHelper.print("SystemException occurred while creating poolThread") ;
				System.err.println("Exception occurred while creating poolThread");
				System.err.println("Error: " + qe.toString());
			} catch (InterruptedException qe)
			{
				System.err.println("Exception occurred in join");
				System.err.println("Error: " + qe.toString());
			}

			NSHelper.print("Indicating to orbix that its ready to process events") ;
			// Without an activator the server processes events itself for the configured timeout.
			// Otherwise it calls impl_is_ready under the name "NS" with the same timeout.
			if (_OrbixWeb.ORB(x).activator() == null)
	            _OrbixWeb.ORB(x).processEvents(NSProperties.IT_NS_TIMEOUT) ;		
			else
				_OrbixWeb.ORB(x).impl_is_ready("NS", NSProperties.IT_NS_TIMEOUT) ;

			// The server exits with status 0 once event processing returns.
			NS.do_exit(0) ;
		} catch (SystemException se)
		{
			// Any SystemException from registration, loading or the IOR write ends here with
			// status 1.
			NSHelper.print("SystemException occurred in NS.java main") ;
			NSHelper.print("Error : " + se.toString()) ;
			NS.do_exit(1) ;
		}
	} 
}
