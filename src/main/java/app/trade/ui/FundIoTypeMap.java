/*
 * Holds a table from the ordinal of each FundIOType constant to a fixed case number from 1 to 4,
 * so switches can use numbers that do not depend on the enum's declared order.
 */
package app.trade.ui;

import hk.com.lanberel.xml.model.cash_io_enq_response;

/**
 * Ordinal lookup table used when switching on FundIOType.
 */
public abstract class FundIoTypeMap {
   public static final int[] $SwitchMap$hk$com$lanberel$xml$model$cash_io_enq_response$FundIOType = new int[cash_io_enq_response.FundIOType.values().length];

   static {
      // Each entry is set in its own try, so a constant missing from the enum at run time throws a
      // NoSuchFieldError that is caught, leaving that slot at the array default of 0.
      try {
         $SwitchMap$hk$com$lanberel$xml$model$cash_io_enq_response$FundIOType[cash_io_enq_response.FundIOType.DEPOSITWITHDRAWAL.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$hk$com$lanberel$xml$model$cash_io_enq_response$FundIOType[cash_io_enq_response.FundIOType.WITHDRAWAL.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$hk$com$lanberel$xml$model$cash_io_enq_response$FundIOType[cash_io_enq_response.FundIOType.DEPOSIT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$hk$com$lanberel$xml$model$cash_io_enq_response$FundIOType[cash_io_enq_response.FundIOType.EDDA_DEPOSIT.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
   }
}
