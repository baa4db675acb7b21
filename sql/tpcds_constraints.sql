-- TPC-DS like: every index and primary key of the schema, made again by the schema utility
-- (sbutil -tpcds -ci) as the schema user. &indextablespace, &parallelism and &logging come
-- from the utility.
create index inventory_nuk on inventory (inv_date_sk, inv_item_sk, inv_warehouse_sk) tablespace &indextablespace parallel &parallelism &logging

alter index inventory_nuk noparallel

alter table call_center add constraint call_center_pk primary key (cc_call_center_sk)
using index (create unique index call_center_pk_idx on call_center (cc_call_center_sk) tablespace &indextablespace parallel &parallelism &logging)

alter index call_center_pk_idx noparallel

alter table catalog_page add constraint catalog_page_pk primary key (cp_catalog_page_sk)
using index (create unique index catalog_page_pk_idx on catalog_page (cp_catalog_page_sk) tablespace &indextablespace parallel &parallelism &logging)

alter index catalog_page_pk_idx noparallel

alter table catalog_returns add constraint catalog_returns_pk primary key (cr_item_sk, cr_order_number)
using index (create unique index catalog_returns_pk_idx on catalog_returns (cr_item_sk, cr_order_number) tablespace &indextablespace parallel &parallelism &logging)

alter index catalog_returns_pk_idx noparallel

alter table catalog_sales add constraint catalog_sales_pk primary key (cs_item_sk, cs_order_number)
using index (create unique index catalog_sales_pk_idx on catalog_sales (cs_item_sk, cs_order_number) tablespace &indextablespace parallel &parallelism &logging)

alter index catalog_sales_pk_idx noparallel

alter table customer add constraint customer_pk primary key (c_customer_sk)
using index (create unique index customer_pk_idx on customer (c_customer_sk) tablespace &indextablespace parallel &parallelism &logging)

alter index customer_pk_idx noparallel

alter table customer_address add constraint ca_address_pk primary key (ca_address_sk)
using index (create unique index ca_address_pk_idx on customer_address (ca_address_sk) tablespace &indextablespace parallel &parallelism &logging)

alter index ca_address_pk_idx noparallel

alter table customer_demographics add constraint cd_demo_pk primary key (cd_demo_sk)
using index (create unique index cd_demo_pk_idx on customer_demographics (cd_demo_sk) tablespace &indextablespace parallel &parallelism &logging)

alter index cd_demo_pk_idx noparallel

alter table date_dim add constraint d_date_pk primary key (d_date_sk)
using index (create unique index d_date_pk_idx on date_dim (d_date_sk) tablespace &indextablespace parallel &parallelism &logging)

alter index d_date_pk_idx noparallel

alter table household_demographics add constraint household_demographics_pk primary key (hd_demo_sk)
using index (create unique index household_demographics_pk_idx on household_demographics (hd_demo_sk) tablespace &indextablespace parallel &parallelism &logging)

alter index household_demographics_pk_idx noparallel

alter table income_band add constraint income_band_pk primary key (ib_income_band_sk)
using index (create unique index income_band_pk_idx on income_band (ib_income_band_sk) tablespace &indextablespace parallel &parallelism &logging)

alter index income_band_pk_idx noparallel

alter table item add constraint item_pk primary key (i_item_sk)
using index (create unique index item_pk_idx on item (i_item_sk) tablespace &indextablespace parallel &parallelism &logging)

alter index item_pk_idx noparallel

alter table promotion add constraint promotion_pk primary key (p_promo_sk)
using index (create unique index promotion_pk_idx on promotion (p_promo_sk) tablespace &indextablespace parallel &parallelism &logging)

alter index promotion_pk_idx noparallel

alter table reason add constraint reason_pk primary key (r_reason_sk)
using index (create unique index reason_pk_idx on reason (r_reason_sk) tablespace &indextablespace parallel &parallelism &logging)

alter index reason_pk_idx noparallel

alter table ship_mode add constraint ship_mode_pk primary key (sm_ship_mode_sk)
using index (create unique index ship_mode_pk_idx on ship_mode (sm_ship_mode_sk) tablespace &indextablespace parallel &parallelism &logging)

alter index ship_mode_pk_idx noparallel

alter table store add constraint store_pk primary key (s_store_sk)
using index (create unique index store_pk_idx on store (s_store_sk) tablespace &indextablespace parallel &parallelism &logging)

alter index store_pk_idx noparallel

alter table store_returns add constraint store_returns_pk primary key (sr_item_sk, sr_ticket_number)
using index (create unique index store_returns_pk_idx on store_returns (sr_item_sk, sr_ticket_number) tablespace &indextablespace parallel &parallelism &logging)

alter index store_returns_pk_idx noparallel

alter table store_sales add constraint store_sales_pk primary key (ss_item_sk, ss_ticket_number)
using index (create unique index store_sales_pk_idx on store_sales (ss_item_sk, ss_ticket_number) tablespace &indextablespace parallel &parallelism &logging)

alter index store_sales_pk_idx noparallel

alter table time_dim add constraint time_dim_pk primary key (t_time_sk)
using index (create unique index time_dim_pk_idx on time_dim (t_time_sk) tablespace &indextablespace parallel &parallelism &logging)

alter index time_dim_pk_idx noparallel

alter table warehouse add constraint w_warehouse_pk primary key (w_warehouse_sk)
using index (create unique index w_warehouse_pk_idx on warehouse (w_warehouse_sk) tablespace &indextablespace parallel &parallelism &logging)

alter index w_warehouse_pk_idx noparallel

alter table web_page add constraint web_page_pk primary key (wp_web_page_sk)
using index (create unique index web_page_pk_idx on web_page (wp_web_page_sk) tablespace &indextablespace parallel &parallelism &logging)

alter index web_page_pk_idx noparallel

alter table web_returns add constraint web_returns_pk primary key (wr_item_sk, wr_order_number)
using index (create unique index web_returns_pk_idx on web_returns (wr_item_sk, wr_order_number) tablespace &indextablespace parallel &parallelism &logging)

alter index web_returns_pk_idx noparallel

alter table web_sales add constraint web_sales_pk primary key (ws_item_sk, ws_order_number)
using index (create unique index web_sales_pk_idx on web_sales (ws_item_sk, ws_order_number) tablespace &indextablespace parallel &parallelism &logging)

alter index web_sales_pk_idx noparallel

alter table web_site add constraint web_site_pk primary key (web_site_sk)
using index (create unique index web_site_pk_idx on web_site (web_site_sk) tablespace &indextablespace parallel &parallelism &logging)

alter index web_site_pk_idx noparallel

