/*
 * Runs the agent's access$2400 step only when its t field is false, then always runs access$2700
 * with the stored context and flag.
 */
package com.flurry.android;

import android.content.Context;

final class e_2 extends an {
   private FlurryAgent agent;
   private Context context;
   private boolean flag;

   e_2(FlurryAgent agent, Context context, boolean flag) {
      this.agent = agent;
      this.context = context;
      this.flag = flag;
   }

   @Override
   public final void a() {
      if(!this.agent.t) {
         FlurryAgent.access$2400(this.agent, this.context);
      }

      FlurryAgent.access$2700(this.agent, this.context, this.flag);
   }
}
