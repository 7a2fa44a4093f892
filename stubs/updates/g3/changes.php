V.0.05
- Haendler-Hash can be edited in the hex fields
- Values longer than 32 bytes show their first 32 bytes
