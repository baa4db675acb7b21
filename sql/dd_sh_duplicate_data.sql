-- Schema utility (sbutil -sh -dup), once an iteration: copies the customers, their demographics
-- and their sales into the copies, the customer numbers moved up by &customeroffset (the
-- original customer count times the iteration) so each pass adds new customers with the same sales.
alter session force parallel dml &parallelclause

alter session force parallel query &parallelclause

insert /*+ append */ into &customer_target select cust_id + &customeroffset, country_id, cust_gender, cust_year_of_birth, cust_marital_status from customers &whereclause

commit

insert /*+ append */ into &sd_target select cust_id + &customeroffset from supplementary_demographics &whereclause

commit

insert /*+ append */ into &sales_target select prod_id, cust_id + &customeroffset, time_id, channel_id, promo_id, amount_sold from sales &whereclause

commit

