-- Schema utility (sbutil -sh -dup, -ci): the unique indexes of the primary keys.
create unique index countries_pk on countries (country_id) tablespace &indextablespace &parallelclause &logging

create unique index channels_pk on channels (channel_id) tablespace &indextablespace &parallelclause &logging

create unique index times_pk on times (time_id) tablespace &indextablespace &parallelclause &logging

create unique index promotions_pk on promotions (promo_id) tablespace &indextablespace &parallelclause &logging

create unique index products_pk on products (prod_id) tablespace &indextablespace &parallelclause &logging

create unique index customers_pk on customers (cust_id) tablespace &indextablespace &parallelclause &logging

create unique index supp_demographics_pk on supplementary_demographics (cust_id) tablespace &indextablespace &parallelclause &logging

