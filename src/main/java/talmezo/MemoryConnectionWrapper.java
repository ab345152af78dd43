package talmezo;

import java.lang.reflect.Field;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ce;
import unnamed.cf;
import unnamed.cg;
import unnamed.cv;
import unnamed.ds;
import unnamed.eg;
import unnamed.eh;

/**
 * Wraps a connection, dropping player position packets coming from the server during playback
 * and intercepting chat commands sent to it.
 */
public class MemoryConnectionWrapper extends cf
{
   /**
    * Connections whose packet cache has already been replaced. This stops a second wrapper from
    * wrapping the FilteredList again. The list is shared by all instances and entries are never
    * removed.
    */
   private static List packetCacheHolders = new ArrayList();
   
   /** The list of read packets, if we are successful in hijacking it */
   @SuppressWarnings("rawtypes")
   private List readPackets = null;
   
   private ce wrapped;
   private static int packetCount = 0;
      
   public MemoryConnectionWrapper(ce wrapped)
   {
      // The inherited state is built from null. Behaviour comes from forwarding to wrapped.
      super(null);
      
      this.wrapped = wrapped;
      
      try
      {
         // Obtain the Field objects with reflection
         Field cacheField = null;
         // Only cf and cg are handled. For any other type, readPackets stays null, and filtering
         // and counting are skipped.
         if(wrapped instanceof cf)
            cacheField = CameraStudio.findField(cf.class, "readPacketCache", "b");
         else if(wrapped instanceof cg)
            cacheField = CameraStudio.findField(cg.class, "readPackets", "o");
         
         if(cacheField != null)
         {
            // Hijack the list of read packets and replace it with a custom list
            // that can filter out movement packets.
            readPackets = (List) cacheField.get(wrapped);
            // If this connection was hooked before, the field already holds the FilteredList, so
            // readPackets refers to that list.
            if(!packetCacheHolders.contains(wrapped))
            {
               packetCacheHolders.add(wrapped);
               cacheField.set(wrapped, new FilteredList(readPackets));
            }
         }
      }
      catch(Throwable t)
      {
         // Something went wrong
         readPackets = null;
         // Any failure leaves readPackets null, which turns off filtering and counting. Forwarding
         // still works.
         ErrorLogger.severeWithCause("MemoryConnectionHook", t);
      }
   }

   // Below, all the methods are redirected to the wrapped connection

   public void a(eh packet)
   {
      this.wrapped.a(packet);
   }

   public void a(eg packet)
   {
      // Commands starting with "/" are not sent when handleCommand accepts them. All other chat
      // passes through.
      if(packet instanceof cv)
      {
         String msg = ((cv) packet).b;
         if(msg != null && msg.startsWith("/") && CameraStudio.handleCommand(msg))
         {
            return;
         }
      }
      wrapped.a(packet);
   }

   public void f()
   {
      wrapped.f();
   }

   @Override
   public boolean g()
   {
      // This and the overrides below cast wrapped to cf, so they require the wrapped connection to
      // be a cf.
      return ((cf)wrapped).g();
   }

   public void a() 
   {
      wrapped.a();
   }
   
   /**
    * Call wrapped.b() but keep filtered packets out
    */
   public void b()
   {
      // Eat player position packets while playback is running
      if((CameraStudio.freezePlayer || CameraStudio.cameraActive 
            && (CamCommand.isRendering() || CamCommand.isTravelling() && CameraStudio.lockDuringTravelling && !CameraStudio.travellingPaused)) 
            && this.readPackets != null && !this.readPackets.isEmpty())
      {
         // Reached when freezePlayer is set, or when the camera is active and either rendering or
         // in a locked, unpaused travel. && binds tighter than ||.
         int discardedPackets = 0;
         // Holds the list's lock while iterating. Removal goes through the iterator, because
         // removing through the list during iteration throws ConcurrentModificationException.
         synchronized(this.readPackets)
         {
            List l = this.readPackets;
            Object packet;
            for(Iterator i = l.iterator(); i.hasNext();)
            {
               packet = i.next();
               if(packet instanceof ds)
               {
                  ds packetPlayerPosition = (ds)packet;
                  // Only ds packets with e true and c equal to 0 are dropped. The other packets
                  // keep their order.
                  if(packetPlayerPosition.e && packetPlayerPosition.c == 0)
                  {
                     discardedPackets++;
                     i.remove();
                  }
               }
            }
         }
      }
      
      // The size is taken before wrapped.b() runs. For example, 10 before and 3 after adds 7 to
      // the counter.
      if(CameraStudio.showPackets && this.readPackets != null)
         packetCount = this.readPackets.size();
      
      this.wrapped.b();
      
      if(CameraStudio.showPackets && this.readPackets != null)
         CameraStudio.frameCounter.addPackets(packetCount - this.readPackets.size());
   }

   public SocketAddress c()
   {
      return this.wrapped.c();
   }

   public void d()
   {
      this.wrapped.d();
   }

   public void a(String message, Object ... params)
   {
      this.wrapped.a(message, params);
   }

   public int e()
   {
      return this.wrapped.e();
   }

   @Override
   public void a(cf old) { ((cf)wrapped).a(old); }
   @Override
   public boolean h() { return ((cf)wrapped).h(); }
   @Override
   public void a(boolean flag) { ((cf)wrapped).a(flag); }
   @Override
   public cf i() { return ((cf)wrapped).i(); }
   @Override
   public void b(eg packet) { ((cf)wrapped).b(packet); }

}
