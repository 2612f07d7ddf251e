package IE.Gallerel.OrbixWeb.LoadBalancing;

public class RandomNumber_impl
{
   /**
    * A very pseudorandom long.
    */
   private long seed;
   /**
    * Seeds the generator from the current time.
    */
   RandomNumber_impl() {
      // Two instances built in the same millisecond produce the same sequence.
      setSeed(System.currentTimeMillis());
   }  
   // Linear congruential generator with m=2**48, a=25214903917, c=11. Although the low order bits
   // are not very pseudorandom, taking the high bits returned from next solves this problem. 
   protected int next(int bits) {

      seed = (seed * 0x5DEECE66DL + 0xBL) & ((1L << 48) - 1);
      return (int)(seed >>> (48 - bits));
   }  
   /**
    * Return a very pseudorandom integer between 0 (inclusive) and n (exclusive).
    */
   public int nextInt(int n){
      if (n<=0)
         throw new IllegalArgumentException("n must be positive");
      // For a power of two the top bits are used directly; n=8 keeps the high 3 of 31 bits.
      if ((n & -n) == n)   // i.e., n is a power of 2
         return (int) ((n * (long) next(31)) >> 31);
      int bits, val;
      do {
         bits = next(31);
         val = bits % n;
      } while (bits - val + (n-1) < 0);
      return val;
   }
   /**
    * Sets the seed used in the pseudorandom numbering,
    */
   public void setSeed(long s) {      
      this.seed = (s ^ 0x5DEECE66DL) & ((1L << 48) - 1);
   }
}
