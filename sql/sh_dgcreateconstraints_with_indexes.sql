-- Schema utility (sbutil -sh -dup, -ci): the primary keys on the indexes shdg_indexes_pk.sql or
-- shdg_indexes_part_pk.sql made, and the foreign keys to them.
alter table countries add constraint countries_pk primary key (country_id) using index countries_pk

alter table channels add constraint channels_pk primary key (channel_id) using index channels_pk

alter table times add constraint times_pk primary key (time_id) using index times_pk

alter table promotions add constraint promotions_pk primary key (promo_id) using index promotions_pk

alter table products add constraint products_pk primary key (prod_id) using index products_pk

alter table customers add constraint customers_pk primary key (cust_id) using index customers_pk

alter table supplementary_demographics add constraint supp_demographics_pk primary key (cust_id) using index supp_demographics_pk

alter table customers add constraint customers_country_fk foreign key (country_id) references countries

alter table supplementary_demographics add constraint supp_demographics_cust_fk foreign key (cust_id) references customers

alter table sales add constraint sales_product_fk foreign key (prod_id) references products

alter table sales add constraint sales_customer_fk foreign key (cust_id) references customers

alter table sales add constraint sales_time_fk foreign key (time_id) references times

alter table sales add constraint sales_channel_fk foreign key (channel_id) references channels

alter table sales add constraint sales_promo_fk foreign key (promo_id) references promotions

