/*
 * Answers the two j_2 view queries by forwarding to delegate when one is set, and otherwise to the
 * b_2 helpers with startPoint. Only b also passes the enabled flag, which starts true.
 */
package listener;

import android.graphics.PointF;
import android.view.View;

import app.refresh.j_2;
import hg.b_2;

public class ScrollEdgeChecker implements j_2 {
   public PointF startPoint;
   public j_2 delegate;
   public boolean enabled=true;

   @Override
   public boolean a(View view) {
    j_2 d=this.delegate;
      if (d!=null) {
         return d.a(view);
      }
      return b_2.b(view,startPoint);

   }

   @Override
   public boolean b(View view) {
      j_2 d=this.delegate;
      if (d!=null) {
         return d.b(view);
      }
      return b_2.a(view,startPoint,this.enabled);

   }
}
