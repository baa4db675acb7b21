-- Schema utility (sbutil -sh -dup, -ci): sets the indexes built in parallel back to serial.
alter index customers_marital_bix noparallel

alter index customers_yob_bix noparallel

alter index customers_gender_bix noparallel

alter index products_prod_status_bix noparallel

alter index products_prod_subcat_ix noparallel

alter index products_prod_cat_ix noparallel

alter index sales_prod_bix noparallel

alter index sales_cust_bix noparallel

alter index sales_channel_bix noparallel

alter index sales_promo_bix noparallel

alter index countries_pk noparallel

alter index channels_pk noparallel

alter index times_pk noparallel

alter index promotions_pk noparallel

alter index products_pk noparallel

alter index customers_pk noparallel

alter index supp_demographics_pk noparallel

