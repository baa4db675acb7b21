-- Sales history wizard, after generation, as the schema user: the primary keys (each with its own
-- index) and the foreign keys from the customers, their demographics and the sales to them.
alter table countries add constraint countries_pk primary key (country_id) using index tablespace &indextablespace

alter table channels add constraint channels_pk primary key (channel_id) using index tablespace &indextablespace

alter table times add constraint times_pk primary key (time_id) using index tablespace &indextablespace

alter table promotions add constraint promotions_pk primary key (promo_id) using index tablespace &indextablespace

alter table products add constraint products_pk primary key (prod_id) using index tablespace &indextablespace

alter table customers add constraint customers_pk primary key (cust_id) using index tablespace &indextablespace

alter table supplementary_demographics add constraint supp_demographics_pk primary key (cust_id) using index tablespace &indextablespace

alter table customers add constraint customers_country_fk foreign key (country_id) references countries

alter table supplementary_demographics add constraint supp_demographics_cust_fk foreign key (cust_id) references customers

alter table sales add constraint sales_product_fk foreign key (prod_id) references products

alter table sales add constraint sales_customer_fk foreign key (cust_id) references customers

alter table sales add constraint sales_time_fk foreign key (time_id) references times

alter table sales add constraint sales_channel_fk foreign key (channel_id) references channels

alter table sales add constraint sales_promo_fk foreign key (promo_id) references promotions

