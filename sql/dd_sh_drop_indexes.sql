-- Schema utility (sbutil -sh -di, and -dup before it copies): drops the primary keys with their
-- indexes (cascade takes the foreign keys to them) and the other indexes.
alter table countries drop primary key cascade drop index

alter table channels drop primary key cascade drop index

alter table times drop primary key cascade drop index

alter table promotions drop primary key cascade drop index

alter table products drop primary key cascade drop index

alter table customers drop primary key cascade drop index

alter table supplementary_demographics drop primary key cascade drop index

drop index customers_marital_bix

drop index customers_yob_bix

drop index customers_gender_bix

drop index products_prod_status_bix

drop index products_prod_subcat_ix

drop index products_prod_cat_ix

drop index sales_prod_bix

drop index sales_cust_bix

drop index sales_channel_bix

drop index sales_promo_bix

