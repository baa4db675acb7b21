-- TPC-DS like: the tables, run as the schema user before the data is generated. Each has the
-- keys its index and constraint use and the columns pkg_tpcds_transactions reads and writes,
-- named as in the TPC-DS definitions. &tablespace and &compression come from the wizard.
create table inventory (
  inv_date_sk number(10),
  inv_item_sk number(10),
  inv_warehouse_sk number(10),
  inv_quantity_on_hand number(10)
) tablespace &tablespace &compression

create table customer_demographics (
  cd_demo_sk number(10)
) tablespace &tablespace &compression

create table store_sales (
  ss_item_sk number(10),
  ss_ticket_number number(10),
  ss_customer_sk number(10),
  ss_store_sk number(10),
  ss_quantity number(10)
) tablespace &tablespace &compression

create table catalog_sales (
  cs_sold_date_sk number(10),
  cs_item_sk number(10),
  cs_order_number number(10),
  cs_bill_customer_sk number(10),
  cs_call_center_sk number(10),
  cs_quantity number(10)
) tablespace &tablespace &compression

create table customer_address (
  ca_address_sk number(10)
) tablespace &tablespace &compression

create table customer (
  c_customer_sk number(10)
) tablespace &tablespace &compression

create table catalog_returns (
  cr_returned_date_sk number(10),
  cr_item_sk number(10),
  cr_order_number number(10),
  cr_refunded_customer_sk number(10),
  cr_call_center_sk number(10),
  cr_reason_sk number(10),
  cr_return_quantity number(10)
) tablespace &tablespace &compression

create table web_sales (
  ws_sold_date_sk number(10),
  ws_item_sk number(10),
  ws_order_number number(10),
  ws_bill_customer_sk number(10),
  ws_web_site_sk number(10),
  ws_quantity number(10)
) tablespace &tablespace &compression

create table web_returns (
  wr_returned_date_sk number(10),
  wr_item_sk number(10),
  wr_order_number number(10),
  wr_refunded_customer_sk number(10),
  wr_reason_sk number(10),
  wr_return_quantity number(10)
) tablespace &tablespace &compression

create table store_returns (
  sr_returned_date_sk number(10),
  sr_item_sk number(10),
  sr_ticket_number number(10),
  sr_customer_sk number(10),
  sr_store_sk number(10),
  sr_reason_sk number(10),
  sr_return_quantity number(10)
) tablespace &tablespace &compression

create table date_dim (
  d_date_sk number(10)
) tablespace &tablespace &compression

create table time_dim (
  t_time_sk number(10)
) tablespace &tablespace &compression

create table item (
  i_item_sk number(10)
) tablespace &tablespace &compression

create table catalog_page (
  cp_catalog_page_sk number(10)
) tablespace &tablespace &compression

create table store (
  s_store_sk number(10)
) tablespace &tablespace &compression

create table call_center (
  cc_call_center_sk number(10)
) tablespace &tablespace &compression

create table warehouse (
  w_warehouse_sk number(10)
) tablespace &tablespace &compression

create table income_band (
  ib_income_band_sk number(10)
) tablespace &tablespace &compression

create table household_demographics (
  hd_demo_sk number(10)
) tablespace &tablespace &compression

create table ship_mode (
  sm_ship_mode_sk number(10)
) tablespace &tablespace &compression

create table reason (
  r_reason_sk number(10)
) tablespace &tablespace &compression

create table promotion (
  p_promo_sk number(10)
) tablespace &tablespace &compression

create table web_site (
  web_site_sk number(10)
) tablespace &tablespace &compression

create table web_page (
  wp_web_page_sk number(10)
) tablespace &tablespace &compression

