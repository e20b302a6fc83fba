/*
 * Holds one cancelled-order count. The count is read from the "OrderCount" key; the date is stored
 * next to it.
 */
package albevel.com.expandwms.model.dashboardcount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelledOrderCount {

        /**
         * With Expose filtering on, Gson reads this from "OrderCount" but never writes it out. The
         * no-arg constructor lets the "0" default apply when the key is absent.
         */
        @Expose(serialize = false)
        @SerializedName("OrderCount")
        private String value = "0";
        /**
         * Not annotated, so it is kept only on this side unless Gson writes every field.
         */
        private String dateUpdated="";

        public CancelledOrderCount(){

        }

        public CancelledOrderCount(String value, String dateUpdated) {
            this.value = value;
            this.dateUpdated = dateUpdated;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDateUpdated() {
            return dateUpdated;
        }

        public void setDateUpdated(String dateUpdated) {
            this.dateUpdated = dateUpdated;
        }

}
