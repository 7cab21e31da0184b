/*
 * Abstract adapter that maps positions to objects placed in a ViewGroup container, leaving the
 * item work to subclasses. Change notices go out on two channels: one observer set through
 * a(DataSetObserver), and a DataSetObservable that can hold many. c() signals both, the single
 * observer first.
 */
package b.w.a;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 {

   public final DataSetObservable a = new DataSetObservable();
   /**
    * Only one observer is kept: each a(DataSetObserver) call replaces the previous one, and
    * passing null clears it.
    */
   public DataSetObserver b_4;

   public void a(DataSetObserver observer) {

      synchronized (this) {

         this.b_4 = observer;
      }
   }

   public abstract int a();

   public abstract Object a(ViewGroup container, int position);

   public abstract void a(ViewGroup container, int position, Object object);

   public abstract boolean a(View view, Object object);

   public abstract CharSequence a(int position);

   public float b() {

      return 1.f;
   }

   public int a(Object object) {

      // -1: position unchanged
      return -1;
   }

   public void a(ViewGroup container) {}

   public void b(ViewGroup container) {}

   public void a(Parcelable state, ClassLoader loader) {}

   public Parcelable d() {

      return null;
   }

   public void b(ViewGroup container, int position, Object object) {}

   // notifies the registered observer and all observables that the data changed
   public void c() {

      synchronized (this) {

         if (b_4 != null) {

            b_4.onChanged();
         }
      }

      a.notifyChanged();
   }
}
