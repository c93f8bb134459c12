/*
 * Shapes every record page of the three money logs: data carries count and the page's list. Each
 * row mixes income and withdrawal fields, so which fields matter depends on type. Amounts and
 * times are text.
 */
package com.jalrotor.carsafe.bean;

import java.util.List;

/**
 * One page of User/moneyLog, User/cashLog or User/pushLog records (one shape for
 * all three).
 */
public class MoneyLogBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * count is the number of records in total, while list is this page.
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * 1 income row, 2 withdrawal row.
             */
            private int type;
            private int cash_type;
            /**
             * Withdrawal state: 0 processing, 1 done, 2 failed.
             */
            private int status;
            /**
             * money is text, so totals over rows need parsing.
             */
            private String money;
            private String add_time;
            private String remark;
            private String name;
            /**
             * The bank fields are read only as text and may be null when a row has none.
             */
            private String bank_name;
            private String bank_card;

            public int getType() {
                return type;
            }

            public int getCash_type() {
                return cash_type;
            }

            /**
             * Returns 0 both for a processing withdrawal and when the field was absent.
             */
            public int getStatus() {
                return status;
            }

            public String getMoney() {
                return money;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getRemark() {
                return remark;
            }

            public String getName() {
                return name;
            }

            public String getBank_name() {
                return bank_name;
            }

            public String getBank_card() {
                return bank_card;
            }
        }
    }
}
