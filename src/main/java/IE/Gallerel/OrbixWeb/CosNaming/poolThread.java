/*
 * Worker loop that takes requests from a threadFilter queue and hands each one to the ORB for
 * dispatch, ending its thread when dispatch throws.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb._CORBA;

import org.omg.CORBA.Request;

class poolThread extends Thread
{
  /**
   * Static, so every poolThread uses the filter passed to the latest constructor.
   */
  static threadFilter threadfilter;
  public poolThread(threadFilter filter, int threadNo)
  {
    threadfilter = filter;
  }
  public void run()
  {
    while(true)
    {
      //blocking call removeHead 
      Request thisRequest = threadfilter.removeHead();
        if (thisRequest instanceof Request)
        {
          try
          {
                _CORBA.Orbix.continueThreadDispatch(thisRequest);
              } catch (Exception e)
              {
              NSHelper.print("Exception during continueThreadDispatch: " + e.toString());
              //terminate the thread
              return;
              }	
        }
      } //while true
    }
}
